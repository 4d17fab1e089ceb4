package com.jalritia.inspectionrounds

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** J1: the app starts from its manifest on the inspections history; the README's start command runs this. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule(order = 0)
    val serverRule = ServerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun startsOnInspectionsHistory() {
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Inspections History")
        compose.onNodeWithText("Date").assertExists()
        compose.onNodeWithText("Sync").assertExists()

        val shot = compose.onRoot().captureToImage().asAndroidBitmap()
        // mkdirs creates the folder on a first run. The quality argument of 100 has no effect for
        // PNG, which is lossless.
        val file = File("target/screenshots/inspections_history.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
