/*
 * Yields the InspectionHistoryViewModel class name string for a Dagger set binding. It delegates
 * to KeyModule.provide and rejects a null result through checkNotNullFromProvides.
 */
package com.jalritia.inspectionrounds.screens.inspectionshistory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InspectionHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InspectionHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same lazily created instance every time, which works because the factory keeps
    // no fields.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(InspectionHistoryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final InspectionHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InspectionHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
