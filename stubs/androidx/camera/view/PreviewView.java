package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

/**
 * Stand-in for CameraX's preview view (a camera device can't be had here; see
 * androidx.camera.core.ImageCapture): a black area where a camera would show its feed.
 */
public final class PreviewView extends FrameLayout {
  private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
  };

  public PreviewView(Context context) {
    super(context);
    setBackgroundColor(Color.BLACK);
  }

  public Preview.SurfaceProvider getSurfaceProvider() {
    return surfaceProvider;
  }
}
