/*
 * Reads this device's ANDROID_ID and sends it to LicenseApi, returning the Int reply together with
 * its HTTP status for the caller to interpret.
 */
package com.jalritia.inspectionrounds.domain.repository

import android.content.Context
import android.provider.Settings
import com.jalritia.inspectionrounds.domain.api.LicenseApi
import dagger.hilt.android.qualifiers.ApplicationContext
import retrofit2.Response
import javax.inject.Inject

/**
 * Silences the lint warning about reading hardware identifiers such as ANDROID_ID.
 */
@Suppress("HardwareIds")
class LicenseRepositoryImpl @Inject constructor(
    private val licenseApi: LicenseApi,
    @ApplicationContext private val context: Context
) : LicenseRepository {

    override suspend fun checkLicense(): Response<Int> {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return licenseApi.checkLicense(androidId)
    }
}
