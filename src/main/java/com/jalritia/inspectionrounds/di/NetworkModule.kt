/*
 * Builds the single app-wide Retrofit instance from a builder whose base URL is read from shared
 * preferences, falling back to DEFAULT_SERVER.
 */
package com.jalritia.inspectionrounds.di

import android.content.Context
import com.jalritia.inspectionrounds.base.Consts
import com.jalritia.inspectionrounds.domain.RetrofitClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Singleton
    @Provides
    fun provideRetrofit(builder: Retrofit.Builder): Retrofit {
        return builder.build()
    }

    @Singleton
    @Provides
    fun provideRetrofitBuilder(
        @ApplicationContext context: Context
    ): Retrofit.Builder {
        // The URL is read only when the singleton builder is first created, so a later change to
        // the saved preference takes effect only in a new process; the elvis fallback just covers
        // getString's nullable return type.
        val url = context.getSharedPreferences(Consts.PREFS, Context.MODE_PRIVATE)
            .getString(Consts.SERVER_URL_PREF, Consts.DEFAULT_SERVER) ?: Consts.DEFAULT_SERVER
        return RetrofitClient.createBuilder(url)
    }
}
