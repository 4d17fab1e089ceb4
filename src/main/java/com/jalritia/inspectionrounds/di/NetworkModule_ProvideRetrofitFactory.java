/*
 * Turns a Retrofit.Builder into a Retrofit. get() obtains a builder from its provider and passes
 * it through the static provideRetrofit to NetworkModule.INSTANCE, rejecting null. Its input type
 * is what NetworkModule_ProvideRetrofitBuilderFactory supplies, and its output is what
 * ApiModule_ProvideInspectionApiFactory consumes.
 */
package com.jalritia.inspectionrounds.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Retrofit.Builder> builderProvider;

  public NetworkModule_ProvideRetrofitFactory(Provider<Retrofit.Builder> builderProvider) {
    this.builderProvider = builderProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(builderProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      Provider<Retrofit.Builder> builderProvider) {
    return new NetworkModule_ProvideRetrofitFactory(builderProvider);
  }

  public static Retrofit provideRetrofit(Retrofit.Builder builder) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(builder));
  }
}
