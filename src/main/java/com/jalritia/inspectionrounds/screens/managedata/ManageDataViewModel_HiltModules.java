package com.jalritia.inspectionrounds.screens.managedata;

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
public final class ManageDataViewModel_HiltModules {
  private ManageDataViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the view model under its fully qualified class name; this key has to equal the string
     * returned by KeyModule.
     */
    @Binds
    @IntoMap
    @StringKey("com.jalritia.inspectionrounds.screens.managedata.ManageDataViewModel")
    public abstract ViewModel binds(ManageDataViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class name to a string set; keep it identical to the map key above.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.jalritia.inspectionrounds.screens.managedata.ManageDataViewModel";
    }
  }
}
