/*
 * Supplies the InspectionRepository interface by asking RepositoryModule.INSTANCE to build one
 * from a Realm, an InspectionApi and a Context. On every get() the three providers are resolved in
 * argument order, realm first, and the module's result is checked for null before it is returned.
 * The static provideInspectionRepository lets a caller that already holds the three objects skip
 * the providers.
 */
package com.jalritia.inspectionrounds.di;

import android.content.Context;

import com.jalritia.inspectionrounds.domain.api.InspectionApi;
import com.jalritia.inspectionrounds.domain.repository.InspectionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class RepositoryModule_ProvideInspectionRepositoryFactory implements Factory<InspectionRepository> {
  private final Provider<Realm> realmProvider;

  private final Provider<InspectionApi> inspectionApiProvider;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideInspectionRepositoryFactory(Provider<Realm> realmProvider,
      Provider<InspectionApi> inspectionApiProvider, Provider<Context> contextProvider) {
    this.realmProvider = realmProvider;
    this.inspectionApiProvider = inspectionApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public InspectionRepository get() {
    // Nothing is cached here, so repeated calls pass on whatever fresh or shared objects the
    // providers return at that moment.
    return provideInspectionRepository(realmProvider.get(), inspectionApiProvider.get(), contextProvider.get());
  }

  public static RepositoryModule_ProvideInspectionRepositoryFactory create(
      Provider<Realm> realmProvider, Provider<InspectionApi> inspectionApiProvider,
      Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideInspectionRepositoryFactory(realmProvider, inspectionApiProvider, contextProvider);
  }

  public static InspectionRepository provideInspectionRepository(Realm realm, InspectionApi api,
      Context context) {
    // A null from the module throws here instead of reaching the injected screen or view model.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideInspectionRepository(realm, api, context));
  }
}
