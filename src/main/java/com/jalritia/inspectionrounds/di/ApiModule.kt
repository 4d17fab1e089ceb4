package com.jalritia.inspectionrounds.di

import com.jalritia.inspectionrounds.domain.api.InspectionApi
import com.jalritia.inspectionrounds.domain.api.LicenseApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
object ApiModule {

    @Singleton
    @Provides
    fun provideLicenseApi(retrofit: Retrofit): LicenseApi = retrofit.create(LicenseApi::class.java)

    @Singleton
    @Provides
    fun provideInspectionApi(retrofit: Retrofit): InspectionApi =
        retrofit.create(InspectionApi::class.java)
}
