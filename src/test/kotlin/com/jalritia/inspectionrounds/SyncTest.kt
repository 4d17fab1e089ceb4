/*
 * Each test starts with two unsynced inspections, saved at 10:00 and 11:00, and a fresh
 * ServerRule. It then drives sync through the history or manage-data view model and checks both
 * the local synced flags and how many records the server holds. syncFromHistory starts a push and
 * runs the main looper until isPushing turns false. The cancel tests stop a running push and check
 * that the unsynced count stays where the cancel left it.
 */
package com.jalritia.inspectionrounds

import android.provider.Settings
import com.jalritia.inspectionrounds.screens.details.DetailsViewModel
import com.jalritia.inspectionrounds.screens.inspectionshistory.InspectionHistoryViewModel
import com.jalritia.inspectionrounds.screens.managedata.ManageDataViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J3 sync from history and J8 push from manage data, against the server stand-in. Its licence
 * check never grants ACTIVE, so the sync buttons stay hidden: these call the view models' sync.
 */
@RunWith(RobolectricTestRunner::class)
class SyncTest {
    @get:Rule
    val serverRule = ServerRule()

    @Before
    fun storeTwoUnsynced() {
        saveInspection(time = "10:00:00")
        saveInspection(time = "11:00:00")
    }

    private fun syncFromHistory(): InspectionHistoryViewModel = viewModel<InspectionHistoryViewModel>().apply {
        onSyncButtonClick()
        idleUntil { isPushing.value == false }
    }

    @Test
    fun historySyncMarksEachPostedInspectionSynced() {
        val history = syncFromHistory()
        assertTrue(history.inspectionHistory.value!!.all { it.synced })
        assertEquals(2, serverRule.server.recordCount())
    }

    @Test
    fun duplicateAnswerAlsoMarksSynced() {
        val first = syncFromHistory().inspectionHistory.value!!.first()
        // Saving a synced copy with a new date-time makes one record unsynced again. A second sync
        // leaves the server at 2 records yet marks it synced, so that answer counts as success.
        viewModel<DetailsViewModel>().apply { updateDateTime = "17.12.2026 12:00:00" }.onSaveButtonClicked(
            viewModel<InspectionHistoryViewModel>().getInspectionCopy(first)
        )
        assertEquals(1, viewModel<ManageDataViewModel>().unsyncedCount.value)

        assertTrue(syncFromHistory().inspectionHistory.value!!.all { it.synced })
        assertEquals(2, serverRule.server.recordCount())
    }

    @Test
    fun emptyDeviceIdLeavesInspectionsUnsynced() {
        // With an empty ANDROID_ID, the sync posts nothing: both records stay unsynced and the
        // server gets no records.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "")
        assertTrue(syncFromHistory().inspectionHistory.value!!.none { it.synced })
        assertEquals(0, serverRule.server.recordCount())
    }

    @Test
    fun cancelStopsHistorySync() {
        val history = viewModel<InspectionHistoryViewModel>()
        // The cancel comes right after the start. Waiting for pushJob to complete makes the count
        // check run after the job ends, and both records must still be unsynced.
        history.onSyncButtonClick()
        history.onPushCancelClick()
        idleUntil { history.pushJob!!.isCompleted }
        assertEquals(2, viewModel<ManageDataViewModel>().unsyncedCount.value)
    }

    @Test
    fun manageDataPushCountsDownAndReportsProgress() {
        val manageData = viewModel<ManageDataViewModel>()
        assertEquals(2, manageData.unsyncedCount.value)
        manageData.onSyncButtonClick()
        idleUntil { manageData.isPushing.value == false }
        assertEquals(0, manageData.unsyncedCount.value)
        // Progress reaches 1 once both of the two records are pushed.
        assertEquals(1f, manageData.pushingProgress.value)
        assertEquals(2, serverRule.server.recordCount())
    }

    @Test
    fun cancelStopsManageDataPush() {
        val manageData = viewModel<ManageDataViewModel>()
        manageData.onSyncButtonClick()
        // Waiting until one record is pushed makes the cancel fall between the first and the
        // second post.
        idleUntil { manageData.unsyncedCount.value == 1 }
        manageData.onPushCancelClick()
        // The loop keeps running for at least a second past the cancel, so a second post that
        // still went out would show in the counts below.
        val end = System.currentTimeMillis() + 1_000
        idleUntil { System.currentTimeMillis() > end && manageData.isPushing.value == false }
        // A progress below 1 and one server record show that the push stopped after the first of
        // two.
        assertTrue(manageData.pushingProgress.value!! < 1f)
        assertEquals(1, serverRule.server.recordCount())
        assertEquals(1, viewModel<ManageDataViewModel>().unsyncedCount.value)
    }
}
