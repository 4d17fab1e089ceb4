/*
 * Sets up process-wide state once at startup: Realm's default configuration is set first, then the
 * AppComponent is built from this application and exposed read-only through component.
 */
package com.jalritia.inspectionrounds.app

import android.app.Application
import com.jalritia.inspectionrounds.di.AppComponent
import dagger.hilt.android.HiltAndroidApp
import io.realm.Realm
import io.realm.RealmConfiguration

@HiltAndroidApp
class InspectionRoundsApplication : Application() {

    lateinit var component: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        configureRealm()
        component = AppComponent(this)
    }

    private fun configureRealm() {
        Realm.init(this)
        val realmConfiguration = RealmConfiguration.Builder()
            .schemaVersion(1)
            .allowWritesOnUiThread(true)
            .build()
        Realm.setDefaultConfiguration(realmConfiguration)
    }
}
