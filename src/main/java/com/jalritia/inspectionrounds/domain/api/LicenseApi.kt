/*
 * Queries license_check with the device id as a path segment and reads the reply as an Int.
 */
package com.jalritia.inspectionrounds.domain.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface LicenseApi {
    @GET("license_check/{deviceId}")
    suspend fun checkLicense(@Path("deviceId") deviceId: String): Response<Int>
}
