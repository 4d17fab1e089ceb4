/*
 * Backs the manage-data screen: it counts stored inspections, exports them as CSV to a public
 * Documents subfolder, clears them, and pushes unsynced ones to a server. Counts load at creation
 * and again after clearing, and push state and progress are exposed as LiveData. One coroutine,
 * kept in pushJob so it can be cancelled, posts each record and saves a synced copy when the
 * server accepts it.
 */
package com.jalritia.inspectionrounds.screens.managedata

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalritia.inspectionrounds.base.BaseViewModel
import com.jalritia.inspectionrounds.base.Consts
import com.jalritia.inspectionrounds.base.SingleLiveEvent
import com.jalritia.inspectionrounds.domain.dto.Inspection
import com.jalritia.inspectionrounds.domain.repository.InspectionRepository
import com.jalritia.inspectionrounds.domain.repository.LicenseRepository
import com.jalritia.inspectionrounds.utils.DateTimeUtils
import com.opencsv.CSVWriter
import java.io.File
import java.io.FileWriter
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ManageDataViewModel @Inject constructor(
    private val inspectionRepository: InspectionRepository,
    private val licenseRepository: LicenseRepository
) : BaseViewModel(licenseRepository) {

    companion object {
        const val DEBUG_TAG = "ManageDataViewModel"
        const val PREF_LAST_SERVER_SYNC = "LastServerSync"
    }

    private val _rows = MutableLiveData<Int>(0)
    val rows: LiveData<Int> get() = _rows
    /**
     * Replaced by each push so onPushCancelClick can cancel the running loop; null before the
     * first push.
     */
    private var pushJob: Job? = null
    private val _isPushing = MutableLiveData<Boolean>(false)
    val isPushing: LiveData<Boolean> get() = _isPushing
    private val _pushingProgress = MutableLiveData<Float>(0f)
    val pushingProgress: LiveData<Float> get() = _pushingProgress
    private val _unsyncedCount = MutableLiveData<Int>()
    val unsyncedCount: LiveData<Int> get() = _unsyncedCount
    val toastMessage = SingleLiveEvent<String>()

    init {
        loadCounts()
    }

    /** Reads the stored inspections once for both the row and the unsynced totals. */
    private fun loadCounts() {
        val allInspections = inspectionRepository.getAllInspections()
        _rows.value = allInspections.size
        _unsyncedCount.value = allInspections.filter { !it.synced }.size
    }

    /**
     * Computed on each access, so the export and the picker both resolve the same Documents
     * subfolder.
     */
    private val filesDir: String
        get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            .toString() + "/FirstStep Inspection Rounds"

    fun onCsvExportButtonClick() {
        // Date plus time in the name keeps exports made at different times in separate files.
        val file = "$filesDir/${DateTimeUtils.currentStringDate}-${DateTimeUtils.currentStringTime}.csv"

        val workingDir = File(filesDir)
        if (!workingDir.exists()) {
            // Created on first export so FileWriter can open a file inside it.
            workingDir.mkdir()
        }

        // Colons from the time part are not allowed in file names
        val fileWriter = FileWriter(file.replace(':', '.'))
        val writer = CSVWriter(fileWriter)
        val data = inspectionsToCsvExport(inspectionRepository.getAllInspections())
        // use closes the writer, and with it the FileWriter, even when writeAll throws.
        writer.use { it.writeAll(data) }
    }

    /**
     * Re-reads the counts from the repository so the row and unsynced totals match the storage after
     * clearing.
     */
    fun onClearRowsClick() {
        inspectionRepository.removeAllInspections()
        loadCounts()
    }

    fun onSyncButtonClick() {
        pushInspections()
    }

    fun onPushCancelClick() {
        pushJob?.cancel()
    }

    private fun pushInspections() {
        // Snapshot taken before launching; records stored after this point are not pushed in this
        // run.
        val unsyncedInspections = inspectionRepository.getAllInspections().filter { !it.synced }
        _isPushing.value = true
        pushJob = viewModelScope.launch {
            for ((index, insp) in unsyncedInspections.withIndex()) {
                // Each record gets its own try, so a failed post is logged and the loop moves on
                // to the next record; a cancel ends the loop.
                try {
                    // The value from getCopy, taken before the post, is what gets marked synced
                    // and saved back.
                    val oldInspCopy = inspectionRepository.getCopy(insp)
                    val response = inspectionRepository.postInspection(insp)
                    // Only these two bodies count as accepted, so a duplicate is treated as
                    // already on the server; any other body leaves the record unsynced.
                    when (response.body()) {
                        "203 - Successful insert",
                        "204 - Duplicate entry" -> {
                            oldInspCopy.synced = true
                            inspectionRepository.addOrUpdateInspection(oldInspCopy)
                            _unsyncedCount.postValue(unsyncedInspections.count { !it.synced })
                        }
                    }
                    // Waits two seconds between posts; because delay is inside the try, a cancel
                    // during the wait is caught here too.
                    delay(2000)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Cancelling the job raises CancellationException from the post or the delay,
                    // and breaking ends the loop with no further progress posted.
                    if (e is CancellationException) break
                }
                // Example: with 4 unsynced records, index 1 posts 2/4 = 0.5; an empty list never
                // reaches this line, so there is no division by zero.
                _pushingProgress.postValue((index + 1).toFloat() / unsyncedInspections.size)
            }

            // Reached after a normal finish or a break, so the pushing flag is cleared in both
            // cases.
            _isPushing.value = false
        }
    }

    /**
     * The first row is the header; each inspection adds one row in the same column order, with a
     * labelled placeholder for any null field.
     */
    private fun inspectionsToCsvExport(insps: List<Inspection>): List<Array<String>> {
        val out = ArrayList<Array<String>>()
        out.add(arrayOf("Date", "Time", "cl", "loc", "equip", "ds", "text"))

        for (insp in insps) {
            out.add(
                arrayOf(
                    insp.date ?: "null date",
                    insp.time ?: "null time",
                    insp.cl ?: "null cl",
                    insp.loc ?: "null loc",
                    insp.equip ?: "null equip",
                    insp.ds ?: "null ds",
                    insp.text ?: "null text"
                )
            )
        }

        return out
    }

    fun openDocuments(context: Context) {
        val selectedUri = Uri.parse(filesDir)
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(selectedUri, "*/*")
        ContextCompat.startActivity(context, intent, null)
    }

    /**
     * Returns null when no last sync time has been saved in these preferences.
     */
    fun getLastServerSyncDate(context: Context): String? {
        return context.getSharedPreferences(Consts.PREFS, Context.MODE_PRIVATE)
            .getString(Consts.LAST_SERVER_SYNC, null)
    }
}
