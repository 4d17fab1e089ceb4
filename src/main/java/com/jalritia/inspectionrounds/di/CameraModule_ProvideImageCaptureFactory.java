/*
 * Supplies ImageCapture objects from CameraModule.INSTANCE. It needs no inputs, and both get() and
 * the static provideImageCapture reject a null result.
 */
package com.jalritia.inspectionrounds.di;

import androidx.camera.core.ImageCapture;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraModule_ProvideImageCaptureFactory implements Factory<ImageCapture> {
  @Override
  public ImageCapture get() {
    return provideImageCapture();
  }

  public static CameraModule_ProvideImageCaptureFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ImageCapture provideImageCapture() {
    return Preconditions.checkNotNullFromProvides(CameraModule.INSTANCE.provideImageCapture());
  }

  /**
   * The holder class is initialised on the first create() call, and the JVM does that only once
   * without explicit locking, so every caller shares one factory.
   */
  private static final class InstanceHolder {
    private static final CameraModule_ProvideImageCaptureFactory INSTANCE = new CameraModule_ProvideImageCaptureFactory();
  }
}
