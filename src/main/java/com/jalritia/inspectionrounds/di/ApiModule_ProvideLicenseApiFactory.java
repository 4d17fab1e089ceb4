/*
 * Supplies LicenseApi to Dagger: get() takes a Retrofit from the held provider and passes it to
 * the static provideLicenseApi, which other code can also call directly with its own Retrofit.
 */
package com.jalritia.inspectionrounds.di;

import com.jalritia.inspectionrounds.domain.api.LicenseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies LicenseApi by asking the Retrofit provider afresh on every get(); this class caches
 * nothing.
 */
public final class ApiModule_ProvideLicenseApiFactory implements Factory<LicenseApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideLicenseApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LicenseApi get() {
    return provideLicenseApi(retrofitProvider.get());
  }

  public static ApiModule_ProvideLicenseApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideLicenseApiFactory(retrofitProvider);
  }

  public static LicenseApi provideLicenseApi(Retrofit retrofit) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if ApiModule's method
    // returns null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideLicenseApi(retrofit));
  }
}
