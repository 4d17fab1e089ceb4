/*
 * Backs the details screen. It decides once per screen whether the inspection is new, based on the
 * previous navigation route, and saves inspections through the repository. Setting updateDateTime
 * before a save stamps the inspection with that time and clears its synced flag.
 */
package com.jalritia.inspectionrounds.screens.details

import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import com.jalritia.inspectionrounds.domain.dto.Inspection
import com.jalritia.inspectionrounds.domain.repository.InspectionRepository
import javax.inject.Inject

class DetailsViewModel @Inject constructor(
    private val inspectionRepository: InspectionRepository
) : ViewModel() {
    val locTable: Map<String, String> = mapOf("0001" to "Laboratory - N1")
    val eqTable: Map<String, String> = mapOf("0001" to "IKA HB 10 Digital")
    val dsTable: Map<String, String> = mapOf("0001" to "Digital Panel 003")
    // Only takes a value while it has none, so it is set once per screen
    var isNewInspection: Boolean? = null
        set(value) { if (field == null) field = value }

    fun onSaveButtonClicked(inspection: Inspection) {
        // When updateDateTime is null, the inspection keeps its existing lastUpdated and synced
        // values and is saved unchanged.
        updateDateTime?.let {
            inspection.lastUpdated = it
            inspection.synced = false
        }
        addNewInspection(inspection)
    }

    fun setIsNewInspection(navController: NavController) {
        // True only when the previous route is image_capture; a missing back stack entry gives
        // false, not null, so the value is still fixed after this call.
        isNewInspection = navController.previousBackStackEntry?.destination?.route == "image_capture"
    }

    private fun addNewInspection(inspection: Inspection) {
        inspectionRepository.addOrUpdateInspection(inspection)
    }

    var updateDateTime: String? = null
}
