/*
 * Supplies the DetailsViewModel key string through KeyModule.provide; get() and the static provide
 * both return it after a null check. The factory is stateless, so create() always returns the
 * single holder instance.
 */
package com.jalritia.inspectionrounds.screens.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DetailsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
