/*
 * Loads every stored inspection into a LiveData list when constructed, and on request pushes the
 * unsynced ones to a server. A sync click starts a coroutine that posts each unsynced inspection.
 * When the response body reports a successful insert or a duplicate, it stores a copy marked as
 * synced and reloads the list. isPushing is set true before that loop, and the job is kept so the
 * cancel click can stop it.
 */
package com.jalritia.inspectionrounds.screens.inspectionshistory

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalritia.inspectionrounds.base.BaseViewModel
import com.jalritia.inspectionrounds.domain.dto.Inspection
import com.jalritia.inspectionrounds.domain.repository.InspectionRepository
import com.jalritia.inspectionrounds.domain.repository.LicenseRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InspectionHistoryViewModel @Inject constructor(
    private val inspectionRepository: InspectionRepository,
    private val licenseRepository: LicenseRepository
) : BaseViewModel(licenseRepository) {
    companion object {
        const val DEBUG_TAG = "InspectionHistoryViewModel"
    }

    val inspectionHistory: LiveData<List<Inspection>> get() = _inspectionHistory
    /**
     * Replaced as a whole by fetchInspectionHistory and never modified in place.
     */
    private val _inspectionHistory: MutableLiveData<List<Inspection>> = MutableLiveData()

    private val _isPushing: MutableLiveData<Boolean> = MutableLiveData(false)
    val isPushing: LiveData<Boolean> get() = _isPushing
    /**
     * Overwritten by each sync click, so cancel acts only on the most recently started push.
     */
    var pushJob: Job? = null

    init {
        fetchInspectionHistory()
    }

    fun getInspectionCopy(inspection: Inspection): Inspection = inspectionRepository.getCopy(inspection)

    fun onSyncButtonClick() {
        syncInspectionsWithServer()
    }

    fun onPushCancelClick() {
        pushJob?.cancel()
    }

    /**
     * The flag is set before the coroutine launches, so observers see the pushing state at once.
     */
    private fun syncInspectionsWithServer() {
        _isPushing.value = true
        pushJob = viewModelScope.launch {
            // forEach reads the current list once, so later reloads do not change which
            // inspections this loop walks; a null list pushes nothing.
            _inspectionHistory.value?.forEach { inspection ->
                if (!inspection.synced) {
                    // An exception for one inspection is printed and the loop moves on to the
                    // next.
                    try {
                        // The list entry itself is posted and left unchanged; only this copy gets
                        // synced set to true and is written back.
                        val copy = inspectionRepository.getCopy(inspection)
                        val response = inspectionRepository.postInspection(inspection)
                        // Only exact body matches are handled; any other body, including null,
                        // leaves the inspection unsynced for a later sync.
                        when (response.body()) {
                            "203 - Successful insert" -> {
                                copy.apply {
                                    synced = true
                                }
                                inspectionRepository.addOrUpdateInspection(copy)
                                // Reloading after each update makes observers see progress one
                                // inspection at a time.
                                fetchInspectionHistory()
                            }
                            "204 - Duplicate entry" -> {
                                copy.apply {
                                    synced = true
                                }
                                inspectionRepository.addOrUpdateInspection(copy)
                                fetchInspectionHistory()
                            }
                            "405 - No device id specified" -> {
                            }
                            "406 - License invalid. Sync not permitted" -> {
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            _isPushing.value = false
        }
    }

    private fun fetchInspectionHistory() {
        val history = inspectionRepository.getAllInspections()
        // Observers receive null first and then the new list, so each fetch yields two updates.
        _inspectionHistory.value = null
        _inspectionHistory.value = history
    }

    /**
     * Logs every listed field of one inspection as a single debug line under DEBUG_TAG.
     */
    private fun logInspection(inspection: Inspection) {
        Log.d(
            DEBUG_TAG,
            "id: " + inspection.id +
                ", date: " + inspection.date +
                ", time: " + inspection.time +
                ", cl: " + inspection.cl +
                ", loc: " + inspection.loc +
                ", equip: " + inspection.equip +
                ", ds: " + inspection.ds +
                ", text: " + inspection.text +
                ", lastUpdated: " + inspection.lastUpdated +
                ", synchronized: " + inspection.synced +
                ", confidence: " + inspection.confidence +
                ", valueManual: " +
                inspection.valueManual +
                ", valueFinal: " + inspection.valueFinal
        )
    }

    /**
     * Stores a copy of every inspection with synced set to false, then reloads the list, so the
     * next sync posts all of them again.
     */
    private fun markAllUnsynced() {
        val history = inspectionRepository.getAllInspections()
        history.forEach { inspection ->
            val copy = inspectionRepository.getCopy(inspection)
            copy.apply {
                synced = false
            }
            inspectionRepository.addOrUpdateInspection(copy)
        }
        fetchInspectionHistory()
    }
}
