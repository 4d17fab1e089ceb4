package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Stand-in for ML Kit's input image (ML Kit is native Android code with Play services and can't
 * run here; see BarcodeScanning and TextRecognition): the bitmap, turned upright by the rotation it
 * was given, as the detectors see it.
 */
public final class InputImage {
  private final Bitmap bitmap;

  private InputImage(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
    if (rotationDegrees == 0) {
      return new InputImage(bitmap);
    }
    Matrix matrix = new Matrix();
    matrix.postRotate(rotationDegrees);
    return new InputImage(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
  }

  public Bitmap getBitmapInternal() {
    return bitmap;
  }
}
