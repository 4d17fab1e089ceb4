/*
 * Makes SettingsViewModel objects for Dagger. Each get call takes a LicenseRepository from the
 * stored provider and passes it to the constructor through newInstance.
 */
package com.jalritia.inspectionrounds.screens.settings;

import com.jalritia.inspectionrounds.domain.repository.LicenseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<LicenseRepository> licenseRepositoryProvider;

  public SettingsViewModel_Factory(Provider<LicenseRepository> licenseRepositoryProvider) {
    this.licenseRepositoryProvider = licenseRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The provider is asked again on each call, so repeated calls share one repository only if
    // that provider is scoped to return the same instance.
    return newInstance(licenseRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<LicenseRepository> licenseRepositoryProvider) {
    return new SettingsViewModel_Factory(licenseRepositoryProvider);
  }

  public static SettingsViewModel newInstance(LicenseRepository licenseRepository) {
    return new SettingsViewModel(licenseRepository);
  }
}
