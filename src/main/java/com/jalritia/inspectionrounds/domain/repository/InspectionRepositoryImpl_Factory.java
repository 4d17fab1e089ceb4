/*
 * Builds InspectionRepositoryImpl directly through its constructor from a Realm, an InspectionApi
 * and a Context. get() resolves each provider in that order and calls newInstance. A constructor
 * never returns null, so there is no checkNotNullFromProvides step as in the module-based
 * factories.
 */
package com.jalritia.inspectionrounds.domain.repository;

import android.content.Context;

import com.jalritia.inspectionrounds.domain.api.InspectionApi;

import dagger.internal.Factory;

import io.realm.Realm;

import javax.inject.Provider;

public final class InspectionRepositoryImpl_Factory implements Factory<InspectionRepositoryImpl> {
  private final Provider<Realm> realmProvider;

  private final Provider<InspectionApi> inspectionApiProvider;

  private final Provider<Context> contextProvider;

  public InspectionRepositoryImpl_Factory(Provider<Realm> realmProvider,
      Provider<InspectionApi> inspectionApiProvider, Provider<Context> contextProvider) {
    this.realmProvider = realmProvider;
    this.inspectionApiProvider = inspectionApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public InspectionRepositoryImpl get() {
    return newInstance(realmProvider.get(), inspectionApiProvider.get(), contextProvider.get());
  }

  public static InspectionRepositoryImpl_Factory create(Provider<Realm> realmProvider,
      Provider<InspectionApi> inspectionApiProvider, Provider<Context> contextProvider) {
    // A new factory is built per create() call because each one keeps its own three provider
    // references.
    return new InspectionRepositoryImpl_Factory(realmProvider, inspectionApiProvider, contextProvider);
  }

  public static InspectionRepositoryImpl newInstance(Realm realm, InspectionApi inspectionApi,
      Context context) {
    // Static, so code that already holds the three dependencies can build the repository without
    // creating a factory or any providers.
    return new InspectionRepositoryImpl(realm, inspectionApi, context);
  }
}
