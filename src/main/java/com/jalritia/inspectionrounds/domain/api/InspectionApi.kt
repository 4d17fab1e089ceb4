/*
 * Declares the upload of one inspection reading to send_data as a multipart request with one text
 * part per field, and returns the reply body as a raw String.
 */
package com.jalritia.inspectionrounds.domain.api

import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface InspectionApi {
    /**
     * Every parameter is a non-null String, so callers turn missing values into empty strings
     * before the call.
     */
    @Multipart
    @POST("send_data")
    suspend fun postInspection(
        @Part("image_b64") image: String,
        @Part("detect_date") date: String,
        @Part("device_id") deviceId: String,
        @Part("qr_client_id") qrClientId: String,
        @Part("qr_location_id") qrLocationId: String,
        @Part("qr_equipment_id") qrEquipmentId: String,
        @Part("qr_display_id") qrDisplayId: String,
        @Part("value_ai") value: String,
        @Part("conf_ai") confidence: String,
        @Part("value_manual") valueManual: String,
        @Part("value_final") valueFinal: String,
    ): Response<String>
}
