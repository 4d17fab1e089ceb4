package com.jalritia.inspectionrounds.screens.settings;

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
public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the ViewModel map under its fully qualified class name, which must
     * match the KeyModule string.
     */
    @Binds
    @IntoMap
    @StringKey("com.jalritia.inspectionrounds.screens.settings.SettingsViewModel")
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the same class name to a string set; a rename must update both strings together.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.jalritia.inspectionrounds.screens.settings.SettingsViewModel";
    }
  }
}
