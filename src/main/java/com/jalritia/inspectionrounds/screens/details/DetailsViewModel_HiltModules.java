/*
 * Registers DetailsViewModel with Dagger multibindings in two parts. BindsModule puts it into a
 * map of ViewModel keyed by its fully qualified class name, and KeyModule adds the same string to
 * a set of keys.
 */
package com.jalritia.inspectionrounds.screens.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DetailsViewModel_HiltModules {
  private DetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.jalritia.inspectionrounds.screens.details.DetailsViewModel")
    public abstract ViewModel binds(DetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same string as the StringKey on binds, so the set entry and the map entry share one key.
      return "com.jalritia.inspectionrounds.screens.details.DetailsViewModel";
    }
  }
}
