package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's ImageCapture: no camera device can be had here, so the sensor is a JPEG
 * file named by the system property {@value #FRAME_PROPERTY}. takePicture encodes it at the set
 * JPEG quality and delivers it, on the given executor, as a frame the way a back camera held
 * upright delivers it: turned so that it must be rotated by 90 degrees. With no readable file,
 * onError is called.
 */
public final class ImageCapture extends UseCase {
  public static final String FRAME_PROPERTY = "camera.frame";

  public static final int ERROR_CAPTURE_FAILED = 2;

  private static final int SENSOR_ROTATION_DEGREES = 90;

  private final int jpegQuality;

  private ImageCapture(int jpegQuality) {
    this.jpegQuality = jpegQuality;
  }

  public void takePicture(Executor executor, OnImageCapturedCallback callback) {
    executor.execute(() -> {
      String path = System.getProperty(FRAME_PROPERTY);
      Bitmap frame = path == null ? null : BitmapFactory.decodeFile(path);
      if (frame == null) {
        callback.onError(new ImageCaptureException(ERROR_CAPTURE_FAILED, "No camera frame at " + path, null));
        return;
      }
      ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
      frame.compress(Bitmap.CompressFormat.JPEG, jpegQuality, jpeg);
      callback.onCaptureSuccess(new JpegImage(ByteBuffer.wrap(jpeg.toByteArray())));
    });
  }

  public abstract static class OnImageCapturedCallback {
    public void onCaptureSuccess(ImageProxy image) {
      image.close();
    }

    public void onError(ImageCaptureException exception) {
    }
  }

  public static final class Builder {
    private int jpegQuality = 95;

    public Builder setJpegQuality(int jpegQuality) {
      this.jpegQuality = jpegQuality;
      return this;
    }

    public ImageCapture build() {
      return new ImageCapture(jpegQuality);
    }
  }

  private static final class JpegImage implements ImageProxy, ImageProxy.PlaneProxy, ImageProxy.ImageInfo {
    private final ByteBuffer buffer;

    JpegImage(ByteBuffer buffer) {
      this.buffer = buffer;
    }

    @Override
    public void close() {
    }

    @Override
    public PlaneProxy[] getPlanes() {
      return new PlaneProxy[] {this};
    }

    @Override
    public ImageInfo getImageInfo() {
      return this;
    }

    @Override
    public ByteBuffer getBuffer() {
      return buffer;
    }

    @Override
    public int getRotationDegrees() {
      return SENSOR_ROTATION_DEGREES;
    }
  }
}
