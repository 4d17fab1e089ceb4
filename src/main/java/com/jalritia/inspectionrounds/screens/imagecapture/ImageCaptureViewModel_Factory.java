/*
 * Builds ImageCaptureViewModel objects for Dagger. Each get call takes an ImageCapture from the
 * stored provider and passes it to the view model constructor through newInstance.
 */
package com.jalritia.inspectionrounds.screens.imagecapture;

import androidx.camera.core.ImageCapture;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageCaptureViewModel_Factory implements Factory<ImageCaptureViewModel> {
  private final Provider<ImageCapture> imageCaptureProvider;

  public ImageCaptureViewModel_Factory(Provider<ImageCapture> imageCaptureProvider) {
    this.imageCaptureProvider = imageCaptureProvider;
  }

  @Override
  public ImageCaptureViewModel get() {
    // The provider is asked again on every call, so whether view models share one ImageCapture
    // depends on how that provider is scoped.
    return newInstance(imageCaptureProvider.get());
  }

  public static ImageCaptureViewModel_Factory create(Provider<ImageCapture> imageCaptureProvider) {
    return new ImageCaptureViewModel_Factory(imageCaptureProvider);
  }

  public static ImageCaptureViewModel newInstance(ImageCapture imageCapture) {
    return new ImageCaptureViewModel(imageCapture);
  }
}
