/*
 * Supplies a Retrofit.Builder made from an Android Context. get() resolves the Context provider at
 * call time and hands the Context to NetworkModule.INSTANCE through provideRetrofitBuilder, which
 * throws if the module returns null.
 */
package com.jalritia.inspectionrounds.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideRetrofitBuilderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // The Context is fetched here rather than in the constructor, so building the factory does not
    // need a Context yet.
    return provideRetrofitBuilder(contextProvider.get());
  }

  public static NetworkModule_ProvideRetrofitBuilderFactory create(
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideRetrofitBuilderFactory(contextProvider);
  }

  public static Retrofit.Builder provideRetrofitBuilder(Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofitBuilder(context));
  }
}
