package com.jalritia.inspectionrounds

import android.app.AppOpsManager
import android.content.Intent
import android.os.Process
import android.os.Environment
import android.provider.Settings
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.jalritia.inspectionrounds.screens.inspectionshistory.InspectionHistoryViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** J8 manage data: CSV export, rows, clear all, and push offered only to an active licence. */
@RunWith(RobolectricTestRunner::class)
class ManageDataTest {
    /**
     * ServerRule has order 0, so it wraps the compose rule and its server URL and device id are
     * stored before any activity launches.
     */
    @get:Rule(order = 0)
    val serverRule = ServerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /** The access Android 11+ asks of the app, on shared storage the host sets up first. */
    private fun allFilesAccess(mode: Int) {
        // Robolectric has no external storage until a directory is added. The mode is then set for
        // this app's uid and package, so the app-op check sees it.
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, mode)
    }

    private fun openManageData(): ActivityScenario<MainActivity> {
        // The two saves give the two CSV rows checked below (10:00 with 70 and 11:00 with 71) and
        // the count 2 asserted on the screen.
        saveInspection(time = "10:00:00", value = "70")
        saveInspection(time = "11:00:00", value = "71")
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Inspections History")
        compose.chooseFromMenu("Manage data")
        compose.waitForText("Manage Data")
        compose.onNodeWithText("2").assertExists()
        compose.onNodeWithText("Not available (check license)").assertExists()
        return scenario
    }

    @Test
    fun exportsCsvIntoDocumentsAndOpensThem() {
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        // The public Documents directory is created up front, and the export is expected in its
        // "FirstStep Inspection Rounds" subfolder.
        val documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).apply { mkdirs() }
        val scenario = openManageData()
        compose.onNodeWithText("Local Export").performClick()
        compose.waitForText("CSV exported in Documents folder")

        // single() fails unless exactly one file was written. Its name must be three groups of
        // two, two and four digits, then three two-digit groups, such as 17.12.2026-10.05.00.csv.
        val csv = File(documents, "FirstStep Inspection Rounds").listFiles()!!.single()
        assertTrue(csv.name.matches(Regex("""\d\d\.\d\d\.\d{4}-\d\d\.\d\d\.\d\d\.csv""")))
        // Every field is quoted and the header comes first. The rows follow as 10:00 then 11:00,
        // with cl, loc, equip and ds as saveInspection stored them and text holding the value.
        assertEquals(
            listOf(
                "\"Date\",\"Time\",\"cl\",\"loc\",\"equip\",\"ds\",\"text\"",
                "\"17.12.2026\",\"10:00:00\",\"0012\",\"0001\",\"0001\",\"0001\",\"70\"",
                "\"17.12.2026\",\"11:00:00\",\"0012\",\"0001\",\"0001\",\"0001\",\"71\"",
            ),
            csv.readLines()
        )
        compose.onNodeWithText("Go to Documents").performClick()
        // The shadow records the started intent instead of launching it, so its action can be
        // checked.
        scenario.onActivity { assertEquals(Intent.ACTION_PICK, shadowOf(it).nextStartedActivity.action) }
    }

    @Test
    fun exportWithoutStorageAccessAsksForIt() {
        // MODE_ERRORED denies the op. Local Export must then open the all-files-access settings
        // screen, and the success message must not appear.
        allFilesAccess(AppOpsManager.MODE_ERRORED)
        val scenario = openManageData()
        compose.onNodeWithText("Local Export").performClick()
        scenario.onActivity {
            assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(it).nextStartedActivity.action)
        }
        compose.onNodeWithText("CSV exported in Documents folder").assertDoesNotExist()
    }

    @Test
    fun clearAllEmptiesTheStoreAfterConfirming() {
        openManageData()
        // Clear All only asks for confirmation; the Clear button in the dialog is what empties the
        // store.
        compose.onNodeWithText("Clear All").performClick()
        compose.waitForText("Are you sure?")
        compose.onNodeWithText("Clear").performClick()
        // The count row drops from 2 to 0. The store is then read through a history view model
        // from the app component, so the check does not rest on the screen alone.
        compose.waitForText("0")
        assertEquals(0, viewModel<InspectionHistoryViewModel>().inspectionHistory.value!!.size)
    }
}
