package androidx.camera.core;

import java.nio.ByteBuffer;

/**
 * Stand-in for CameraX's captured frame (see ImageCapture): a JPEG frame has one plane holding the
 * JPEG bytes.
 */
public interface ImageProxy extends AutoCloseable {
  @Override
  void close();

  PlaneProxy[] getPlanes();

  ImageInfo getImageInfo();

  interface PlaneProxy {
    ByteBuffer getBuffer();
  }

  interface ImageInfo {
    int getRotationDegrees();
  }
}
