/*
 * Returns the ManageDataViewModel class name string that is added to a Dagger set binding. It
 * delegates to KeyModule.provide and fails on a null result.
 */
package com.jalritia.inspectionrounds.screens.managedata;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManageDataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ManageDataViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory is stateless, so one lazily built instance held in InstanceHolder serves every
    // caller.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ManageDataViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ManageDataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManageDataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
