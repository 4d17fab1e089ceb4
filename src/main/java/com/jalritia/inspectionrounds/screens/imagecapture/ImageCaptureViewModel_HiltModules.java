package com.jalritia.inspectionrounds.screens.imagecapture;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * A utility class to help reference types/classes generated or provided by the Hilt compiler.
 *
 * <b>Do not depend on this class directly.</b>
 */
public final class ImageCaptureViewModel_HiltModules {
  private ImageCaptureViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Registers the view model in the ViewModel map under its fully qualified class name; this key
     * must equal the string KeyModule adds.
     */
    @Binds
    @IntoMap
    @StringKey("com.jalritia.inspectionrounds.screens.imagecapture.ImageCaptureViewModel")
    public abstract ViewModel binds(ImageCaptureViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class name to a string set; renaming the view model means changing both
     * strings together.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.jalritia.inspectionrounds.screens.imagecapture.ImageCaptureViewModel";
    }
  }
}
