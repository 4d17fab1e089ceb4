package androidx.camera.core;

/**
 * Stand-in for CameraX's use case base class (a camera device can't be had here; see
 * ImageCapture).
 */
public abstract class UseCase {
}
