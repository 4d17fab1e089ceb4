/*
 * Declares saving, reading, deleting and uploading of inspections. Only postInspection suspends
 * for network work; the other methods are plain calls.
 */
package com.jalritia.inspectionrounds.domain.repository

import com.jalritia.inspectionrounds.domain.dto.Inspection
import retrofit2.Response

interface InspectionRepository {

    suspend fun postInspection(inspection: Inspection): Response<String>

    fun copyOrUpdateInspection(inspection: Inspection)

    fun addOrUpdateInspection(inspection: Inspection)

    fun removeInspection(inspection: Inspection)

    fun getAllInspections(): List<Inspection>

    fun getCopy(inspection: Inspection): Inspection

    fun removeAllInspections()

    fun getInspectionById(id: String): Inspection?
}
