/*
 * Produces ManageDataViewModel objects for Dagger. get draws an InspectionRepository and a
 * LicenseRepository from the providers stored at construction and passes both to newInstance,
 * which calls the view model constructor. create wraps two providers in a new factory.
 */
package com.jalritia.inspectionrounds.screens.managedata;

import com.jalritia.inspectionrounds.domain.repository.InspectionRepository;
import com.jalritia.inspectionrounds.domain.repository.LicenseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageDataViewModel_Factory implements Factory<ManageDataViewModel> {
  private final Provider<InspectionRepository> inspectionRepositoryProvider;

  private final Provider<LicenseRepository> licenseRepositoryProvider;

  public ManageDataViewModel_Factory(
      Provider<InspectionRepository> inspectionRepositoryProvider,
      Provider<LicenseRepository> licenseRepositoryProvider) {
    this.inspectionRepositoryProvider = inspectionRepositoryProvider;
    this.licenseRepositoryProvider = licenseRepositoryProvider;
  }

  @Override
  public ManageDataViewModel get() {
    // Both providers are queried on every call, inspection repository first, so each view model
    // gets whatever instances those providers' scopes hand out.
    return newInstance(inspectionRepositoryProvider.get(), licenseRepositoryProvider.get());
  }

  public static ManageDataViewModel_Factory create(
      Provider<InspectionRepository> inspectionRepositoryProvider,
      Provider<LicenseRepository> licenseRepositoryProvider) {
    return new ManageDataViewModel_Factory(inspectionRepositoryProvider, licenseRepositoryProvider);
  }

  public static ManageDataViewModel newInstance(
      InspectionRepository inspectionRepository, LicenseRepository licenseRepository) {
    return new ManageDataViewModel(inspectionRepository, licenseRepository);
  }
}
