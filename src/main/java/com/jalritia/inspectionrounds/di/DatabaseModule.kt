/*
 * Gives the object graph one shared Realm, opened through Realm.getDefaultInstance() on first
 * request.
 */
package com.jalritia.inspectionrounds.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.realm.Realm
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Singleton
    @Provides
    fun provideRealm(): Realm = Realm.getDefaultInstance()
}
