/*
 * Supplies the LicenseRepository interface from RepositoryModule.INSTANCE, given a LicenseApi and
 * a Context. get() resolves the api provider before the context provider and passes both to the
 * static provideLicenseRepository. That method throws when the module returns null, so null never
 * reaches the caller.
 */
package com.jalritia.inspectionrounds.di;

import android.content.Context;

import com.jalritia.inspectionrounds.domain.api.LicenseApi;
import com.jalritia.inspectionrounds.domain.repository.LicenseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideLicenseRepositoryFactory implements Factory<LicenseRepository> {
  private final Provider<LicenseApi> apiProvider;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideLicenseRepositoryFactory(Provider<LicenseApi> apiProvider,
      Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LicenseRepository get() {
    return provideLicenseRepository(apiProvider.get(), contextProvider.get());
  }

  public static RepositoryModule_ProvideLicenseRepositoryFactory create(
      Provider<LicenseApi> apiProvider, Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideLicenseRepositoryFactory(apiProvider, contextProvider);
  }

  public static LicenseRepository provideLicenseRepository(LicenseApi api, Context context) {
    // Unlike the inspection repository, no Realm is involved; only the api and the context reach
    // the module.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideLicenseRepository(api, context));
  }
}
