/*
 * Builds LicenseRepositoryImpl straight from its constructor with a LicenseApi and a Context.
 * get() resolves both providers, api first, and passes them to newInstance. The result cannot be
 * null, so no null check follows.
 */
package com.jalritia.inspectionrounds.domain.repository;

import android.content.Context;

import com.jalritia.inspectionrounds.domain.api.LicenseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LicenseRepositoryImpl_Factory implements Factory<LicenseRepositoryImpl> {
  private final Provider<LicenseApi> licenseApiProvider;

  private final Provider<Context> contextProvider;

  public LicenseRepositoryImpl_Factory(Provider<LicenseApi> licenseApiProvider,
      Provider<Context> contextProvider) {
    this.licenseApiProvider = licenseApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LicenseRepositoryImpl get() {
    return newInstance(licenseApiProvider.get(), contextProvider.get());
  }

  public static LicenseRepositoryImpl_Factory create(Provider<LicenseApi> licenseApiProvider,
      Provider<Context> contextProvider) {
    // Each create() returns a new factory because it keeps provider references; the static
    // newInstance needs none.
    return new LicenseRepositoryImpl_Factory(licenseApiProvider, contextProvider);
  }

  public static LicenseRepositoryImpl newInstance(LicenseApi licenseApi, Context context) {
    return new LicenseRepositoryImpl(licenseApi, context);
  }
}
