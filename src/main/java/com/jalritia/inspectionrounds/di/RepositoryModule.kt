/*
 * Binds the repository interfaces to their implementations as app-wide singletons, so every
 * consumer, such as BaseViewModel for licenses, shares one InspectionRepository and one
 * LicenseRepository.
 */
package com.jalritia.inspectionrounds.di

import android.content.Context
import com.jalritia.inspectionrounds.domain.api.InspectionApi
import com.jalritia.inspectionrounds.domain.api.LicenseApi
import com.jalritia.inspectionrounds.domain.repository.InspectionRepository
import com.jalritia.inspectionrounds.domain.repository.InspectionRepositoryImpl
import com.jalritia.inspectionrounds.domain.repository.LicenseRepository
import com.jalritia.inspectionrounds.domain.repository.LicenseRepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.realm.Realm
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RepositoryModule {

    /**
     * The inspection repository receives one Realm instance at construction and keeps it for the
     * app's lifetime, while Realm instances may only be used on the thread that opened them.
     */
    @Singleton
    @Provides
    fun provideInspectionRepository(
        realm: Realm,
        inspectionApi: InspectionApi,
        @ApplicationContext context: Context
    ): InspectionRepository {
        return InspectionRepositoryImpl(realm, inspectionApi, context)
    }

    /**
     * Pairs LicenseApi with the application context to back checkLicense.
     */
    @Singleton
    @Provides
    fun provideLicenseRepository(
        api: LicenseApi,
        @ApplicationContext context: Context
    ): LicenseRepository {
        return LicenseRepositoryImpl(api, context)
    }
}
