/*
 * Supplies InspectionApi objects: get() takes a Retrofit from the held provider and passes it to
 * the static provideInspectionApi, which asks ApiModule.INSTANCE to build the api.
 */
package com.jalritia.inspectionrounds.di;

import com.jalritia.inspectionrounds.domain.api.InspectionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideInspectionApiFactory implements Factory<InspectionApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideInspectionApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InspectionApi get() {
    return provideInspectionApi(retrofitProvider.get());
  }

  public static ApiModule_ProvideInspectionApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideInspectionApiFactory(retrofitProvider);
  }

  public static InspectionApi provideInspectionApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module returns null, so no caller of get() ever
    // receives null.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideInspectionApi(retrofit));
  }
}
