package androidx.camera.core;

/**
 * Stand-in for CameraX's camera selector (a camera device can't be had here; see ImageCapture):
 * the one stand-in camera serves every lens choice.
 */
public final class CameraSelector {
  public static final int LENS_FACING_BACK = 1;

  public static final class Builder {
    public Builder requireLensFacing(int lensFacing) {
      return this;
    }

    public CameraSelector build() {
      return new CameraSelector();
    }
  }
}
