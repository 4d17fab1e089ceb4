/*
 * Creates DetailsViewModel objects from an InspectionRepository. The repository provider is
 * resolved on every get(), so each view model gets whatever repository that provider supplies at
 * that moment.
 */
package com.jalritia.inspectionrounds.screens.details;

import com.jalritia.inspectionrounds.domain.repository.InspectionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailsViewModel_Factory implements Factory<DetailsViewModel> {
  private final Provider<InspectionRepository> inspectionRepositoryProvider;

  public DetailsViewModel_Factory(Provider<InspectionRepository> inspectionRepositoryProvider) {
    this.inspectionRepositoryProvider = inspectionRepositoryProvider;
  }

  @Override
  public DetailsViewModel get() {
    // Each call builds a new DetailsViewModel; keeping one instance per screen is left to whoever
    // calls get().
    return newInstance(inspectionRepositoryProvider.get());
  }

  public static DetailsViewModel_Factory create(
      Provider<InspectionRepository> inspectionRepositoryProvider) {
    return new DetailsViewModel_Factory(inspectionRepositoryProvider);
  }

  public static DetailsViewModel newInstance(InspectionRepository inspectionRepository) {
    return new DetailsViewModel(inspectionRepository);
  }
}
