/*
 * Supplies the ImageCaptureViewModel class name as a string for a Dagger set binding. The string
 * comes from KeyModule.provide and is checked to be non-null before it is returned.
 */
package com.jalritia.inspectionrounds.screens.imagecapture;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageCaptureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ImageCaptureViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one instance, created when InstanceHolder is first loaded,
    // serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ImageCaptureViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ImageCaptureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImageCaptureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
