package com.jalritia.inspectionrounds

import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import com.jalritia.inspectionrounds.app.InspectionRoundsApplication
import com.jalritia.inspectionrounds.base.Consts
import com.jalritia.inspectionrounds.domain.dto.Inspection
import com.jalritia.inspectionrounds.screens.details.DetailsViewModel
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import server.InspectionServer
import java.time.Duration

val app: InspectionRoundsApplication get() = ApplicationProvider.getApplicationContext()

inline fun <reified T : ViewModel> viewModel(): T = app.component.create(T::class.java)

/** The server stand-in on a free port, set as the app's server URL in the default's form, and a device id for the licence check. */
class ServerRule : ExternalResource() {
    lateinit var server: InspectionServer

    override fun before() {
        server = InspectionServer(0)
        setServerUrl("http://127.0.0.1:" + server.start() + "/")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    override fun after() = server.stop()
}

fun setServerUrl(url: String) {
    app.getSharedPreferences(Consts.PREFS, 0).edit().putString(Consts.SERVER_URL_PREF, url).commit()
}

/** Stores an inspection the way the details screen saves one. */
fun saveInspection(date: String = "17.12.2026", time: String = "10:00:00", value: String = "70") =
    Inspection().apply {
        this.date = date
        this.time = time
        cl = "0012"
        loc = "0001"
        equip = "0001"
        ds = "0001"
        text = value
        valueFinal = value
        valueManual = value
        confidence = 1f
    }.also { viewModel<DetailsViewModel>().onSaveButtonClicked(it) }

/** Runs the main looper, moving its clock on, until the condition holds (network and OCR answer on other threads). */
fun idleUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}

fun ComposeTestRule.waitForText(text: String, timeoutMs: Long = 20_000) =
    waitUntil(timeoutMs) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.chooseFromMenu(item: String) {
    onNodeWithContentDescription("").performClick()
    onNodeWithText(item).performClick()
}
