/*
 * Exercises the history list and the details screen under Robolectric. openFirstRow stores one
 * inspection, launches MainActivity, checks that the row shows No under sync, and opens it with
 * View. The tests then check the details fields and that Save replaces the stored inspection with
 * the edited values, unsynced and with a last-updated time. They also check that Back leaves it
 * unchanged and that the menu reaches each screen.
 */
package com.jalritia.inspectionrounds

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.jalritia.inspectionrounds.domain.dto.Inspection
import com.jalritia.inspectionrounds.screens.inspectionshistory.InspectionHistoryViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J2 history, J6 edit and save, J9 menu. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @get:Rule(order = 0)
    val serverRule = ServerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Reads the history view model's current list; !! fails the test if no list is set.
     */
    private fun stored(): List<Inspection> = viewModel<InspectionHistoryViewModel>().inspectionHistory.value!!

    private fun openFirstRow(value: String = "70"): Inspection {
        val saved = saveInspection(value = value)
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("17/12/2026")
        // A freshly saved inspection is unsynced, so its row shows No.
        compose.onNodeWithText("No").assertExists()
        // Matching both text and click action picks the View cell, which is the only one in a
        // one-row list.
        compose.onNode(hasText("View") and hasClickAction()).performClick()
        compose.waitForText("Edit")
        return saved
    }

    @Test
    fun storedInspectionIsListedAndOpensForEditing() {
        // A slash or question mark in the inspection's JSON must not break the details route
        openFirstRow(value = "70/75?")
        compose.onNodeWithText("70/75?").assertExists()
        compose.onNodeWithText("Laboratory - N1").assertExists()
        compose.onNodeWithText("IKA HB 10 Digital").assertExists()
        compose.onNodeWithText("17/12/2026 10:00:00").assertExists()
        compose.onNodeWithText("Save").assertExists()
    }

    @Test
    fun savedEditReplacesTheInspection() {
        val saved = openFirstRow()
        // The edit must reach both valueFinal and valueManual once Save is pressed.
        compose.onNodeWithText("70").performTextReplacement("75")
        compose.onNodeWithText("Save").performClick()
        compose.waitForText("Inspections History")

        val edited = stored().single()
        // The same id shows an update in place, and single() already rules out a second stored
        // copy.
        assertEquals(saved.id, edited.id)
        assertEquals("75", edited.valueFinal)
        assertEquals("75", edited.valueManual)
        assertNotNull(edited.lastUpdated)
        // After an edit the inspection counts as unsynced again.
        assertFalse(edited.synced)
    }

    @Test
    fun backLeavesWithoutSaving() {
        openFirstRow()
        compose.onNodeWithText("70").performTextReplacement("75")
        compose.onNodeWithText("Back").performClick()
        compose.waitForText("Inspections History")

        // A lastUpdated that is still null shows that Back wrote nothing.
        assertEquals("70", stored().single().valueFinal)
        assertNull(stored().single().lastUpdated)
    }

    @Test
    fun menuGoesToEachScreen() {
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Inspections History")
        // Menu choices are made from each screen in turn, not only from history.
        compose.chooseFromMenu("Settings")
        compose.waitForText("Device Information")
        compose.chooseFromMenu("Manage data")
        compose.waitForText("Manage Data")
        compose.chooseFromMenu("View inspection history")
        compose.waitForText("Inspections History")
    }
}
