/*
 * Declares the license check for the current device and returns the raw HTTP response.
 */
package com.jalritia.inspectionrounds.domain.repository

import retrofit2.Response

interface LicenseRepository {
    suspend fun checkLicense(): Response<Int>
}
