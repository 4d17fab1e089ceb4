/*
 * Backs the settings screen. It reads the device id and install date from the system, and the
 * server URL and threshold from the app's private shared preferences, each freshly on every call.
 * A typed threshold is held in memory and written to preferences only when onSaveButtonClick runs.
 */
package com.jalritia.inspectionrounds.screens.settings

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.jalritia.inspectionrounds.base.BaseViewModel
import com.jalritia.inspectionrounds.base.Consts
import com.jalritia.inspectionrounds.domain.repository.LicenseRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * HardwareIds is suppressed because getDeviceId reads ANDROID_ID.
 */
@Suppress("HardwareIds")
class SettingsViewModel @Inject constructor(
    private val licenseRepository: LicenseRepository
) : BaseViewModel(licenseRepository) {
    // The threshold typed on screen, kept until Save stores it
    private var threshold: Float? = null

    /**
     * A null ANDROID_ID comes back as an empty string.
     */
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /**
     * Formats the first install time day first with slashes and a four-digit year, using the
     * device's default locale.
     */
    fun getInstallationDate(context: Context): String {
        val installTime = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        return SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(installTime))
    }

    // The URL the app's network module uses
    fun getServerUrl(context: Context): String? =
        prefs(context).getString(Consts.SERVER_URL_PREF, Consts.DEFAULT_SERVER)

    /**
     * Returns DEFAULT_THRESHOLD until a threshold has been saved.
     */
    fun getThreshold(context: Context): Float =
        prefs(context).getFloat(Consts.THRESHOLD_PREF, Consts.DEFAULT_THRESHOLD)

    fun setThreshold(threshold: Float) {
        this.threshold = threshold
    }

    /**
     * If nothing was typed, Save writes nothing. apply() updates the in-memory preferences at
     * once, so a getThreshold right after already sees the new value.
     */
    fun onSaveButtonClick(context: Context) {
        threshold?.let { prefs(context).edit().putFloat(Consts.THRESHOLD_PREF, it).apply() }
    }

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(Consts.PREFS, Context.MODE_PRIVATE)
}
