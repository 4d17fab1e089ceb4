package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for ML Kit's barcode scanner (see BarcodeScanning): decodes the QR code in the image's
 * pixels with ZXing, off the main thread; the task's listeners run on the main thread.
 */
public final class BarcodeScanner {
  private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

  BarcodeScanner() {
  }

  /** A client holds nothing of its own (the executor is shared), so there is nothing to release. */
  public void close() {
  }

  public Task<List<Barcode>> process(InputImage image) {
    Bitmap bitmap = image.getBitmapInternal();
    return Tasks.call(EXECUTOR, () -> decode(bitmap));
  }

  private static List<Barcode> decode(Bitmap bitmap) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
    hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    try {
      String text = new MultiFormatReader()
          .decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints)
          .getText();
      return Collections.singletonList(new Barcode(text));
    } catch (NotFoundException e) {
      return Collections.emptyList();
    }
  }
}
