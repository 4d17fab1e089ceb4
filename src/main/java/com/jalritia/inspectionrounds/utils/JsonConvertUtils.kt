/*
 * Converts an Inspection to JSON and back with one shared Gson, as Navigation does for the details
 * route.
 */
package com.jalritia.inspectionrounds.utils

import com.google.gson.Gson
import com.jalritia.inspectionrounds.domain.dto.Inspection

object JsonConvertUtils {
    private val gson = Gson()

    fun toJson(inspection: Inspection): String = gson.toJson(inspection)

    fun fromJson(json: String): Inspection = gson.fromJson(json, Inspection::class.java)
}
