/*
 * Opens the settings screen from the history menu and checks what it shows and what it stores in
 * the app's shared preferences. The threshold field starts at 40 and is stored as a fraction of
 * 100 on Save, while Cancel leaves the preference unset. The last test points the server URL at a
 * port nothing listens on, so the licence reads Demo instead of Inactive.
 */
package com.jalritia.inspectionrounds

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.jalritia.inspectionrounds.base.Consts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

/** J7 settings, and the licence row every screen's view model fills from the licence check. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule(order = 0)
    val serverRule = ServerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val prefs get() = app.getSharedPreferences(Consts.PREFS, 0)

    private fun openSettings() {
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Inspections History")
        compose.chooseFromMenu("Settings")
        compose.waitForText("Device Information")
    }

    @Test
    fun showsTheDeviceAndStoresTheTypedThreshold() {
        openSettings()
        // device-1 is the ANDROID_ID that ServerRule sets, and the URL shown is the one it stored.
        compose.onNodeWithText("device-1").assertExists()
        compose.onNodeWithText(prefs.getString(Consts.SERVER_URL_PREF, null)!!).assertExists()
        compose.onNodeWithText("Inactive").assertExists()
        // Once cleared, the field no longer matches "40", so it is found below as the enabled text
        // input. The % suffix sits in an unmerged child node.
        compose.onNodeWithText("40").performTextClearance()
        compose.onNodeWithText("Settings").assertExists()
        compose.onNodeWithText("%", useUnmergedTree = true).assertExists()
        compose.onNode(hasSetTextAction() and isEnabled()).performTextReplacement("55")
        compose.onNodeWithText("Save").performClick()
        compose.waitForText("Inspections History")
        // The typed 55 is stored as 55 / 100 = 0.55.
        assertEquals(0.55f, prefs.getFloat(Consts.THRESHOLD_PREF, 0f))
    }

    @Test
    fun cancelGoesBackWithoutStoring() {
        openSettings()
        compose.onNodeWithText("40").performTextReplacement("55")
        compose.onNodeWithText("CANCEL").performClick()
        compose.waitForText("Inspections History")
        assertFalse(prefs.contains(Consts.THRESHOLD_PREF))
    }

    @Test
    fun licenceIsDemoWhenNoServerAnswers() {
        // Binding port 0 picks a free port, and closing the socket at once leaves that port with
        // no listener, so the licence check gets no answer.
        val closedPort = ServerSocket(0).use { it.localPort }
        setServerUrl("http://127.0.0.1:$closedPort")
        openSettings()
        compose.onNodeWithText("Demo").assertExists()
    }
}
