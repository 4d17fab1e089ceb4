/*
 * Provides the Retrofit service interfaces as app-wide singletons, each generated from the one
 * shared Retrofit instance, so both talk to the same base URL.
 */
package com.jalritia.inspectionrounds.di

import com.jalritia.inspectionrounds.domain.api.InspectionApi
import com.jalritia.inspectionrounds.domain.api.LicenseApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ApiModule {

    @Singleton
    @Provides
    fun provideLicenseApi(retrofit: Retrofit): LicenseApi = retrofit.create(LicenseApi::class.java)

    @Singleton
    @Provides
    fun provideInspectionApi(retrofit: Retrofit): InspectionApi =
        retrofit.create(InspectionApi::class.java)
}
