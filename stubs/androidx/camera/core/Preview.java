package androidx.camera.core;

/**
 * Stand-in for CameraX's preview use case (a camera device can't be had here; see ImageCapture):
 * there is no feed, so no frames reach the surface provider.
 */
public final class Preview extends UseCase {
  public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
  }

  public interface SurfaceProvider {
  }

  public static final class Builder {
    public Preview build() {
      return new Preview();
    }
  }
}
