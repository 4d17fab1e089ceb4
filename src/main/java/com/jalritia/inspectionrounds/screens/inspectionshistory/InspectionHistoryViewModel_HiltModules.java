package com.jalritia.inspectionrounds.screens.inspectionshistory;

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
public final class InspectionHistoryViewModel_HiltModules {
  private InspectionHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into the ViewModel map keyed by its fully qualified class name; the
     * string must match the one KeyModule provides.
     */
    @Binds
    @IntoMap
    @StringKey("com.jalritia.inspectionrounds.screens.inspectionshistory.InspectionHistoryViewModel")
    public abstract ViewModel binds(InspectionHistoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the same class name to a string set; both strings have to change together on a
     * rename.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.jalritia.inspectionrounds.screens.inspectionshistory.InspectionHistoryViewModel";
    }
  }
}
