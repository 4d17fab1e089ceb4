package com.jalritia.inspectionrounds.di

import dagger.Module
import dagger.Provides
import io.realm.Realm
import javax.inject.Singleton

@Module
object DatabaseModule {

    @Singleton
    @Provides
    fun provideRealm(): Realm = Realm.getDefaultInstance()
}
