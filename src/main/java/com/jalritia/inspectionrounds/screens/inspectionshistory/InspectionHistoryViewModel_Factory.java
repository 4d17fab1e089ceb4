/*
 * Creates InspectionHistoryViewModel objects for Dagger. Each get call draws an
 * InspectionRepository and a LicenseRepository from the two stored providers and passes them, in
 * that order, to the view model constructor via newInstance. The static create and newInstance let
 * callers build a factory or a view model without an existing factory instance.
 */
package com.jalritia.inspectionrounds.screens.inspectionshistory;

import com.jalritia.inspectionrounds.domain.repository.InspectionRepository;
import com.jalritia.inspectionrounds.domain.repository.LicenseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InspectionHistoryViewModel_Factory implements Factory<InspectionHistoryViewModel> {
  private final Provider<InspectionRepository> inspectionRepositoryProvider;

  private final Provider<LicenseRepository> licenseRepositoryProvider;

  public InspectionHistoryViewModel_Factory(
      Provider<InspectionRepository> inspectionRepositoryProvider,
      Provider<LicenseRepository> licenseRepositoryProvider) {
    this.inspectionRepositoryProvider = inspectionRepositoryProvider;
    this.licenseRepositoryProvider = licenseRepositoryProvider;
  }

  @Override
  public InspectionHistoryViewModel get() {
    // The inspection repository is fetched before the license repository, and both are requested
    // again on each call. Whether view models share repositories therefore depends on how those
    // providers are scoped.
    return newInstance(inspectionRepositoryProvider.get(), licenseRepositoryProvider.get());
  }

  public static InspectionHistoryViewModel_Factory create(
      Provider<InspectionRepository> inspectionRepositoryProvider,
      Provider<LicenseRepository> licenseRepositoryProvider) {
    return new InspectionHistoryViewModel_Factory(inspectionRepositoryProvider, licenseRepositoryProvider);
  }

  public static InspectionHistoryViewModel newInstance(
      InspectionRepository inspectionRepository, LicenseRepository licenseRepository) {
    return new InspectionHistoryViewModel(inspectionRepository, licenseRepository);
  }
}
