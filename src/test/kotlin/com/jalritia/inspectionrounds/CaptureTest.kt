/*
 * Runs the camera flow under Robolectric with native graphics. The first test checks that the
 * history screen's camera button requests the camera permission and, once it is granted, shows a
 * PreviewView. The others draw a frame, save it as a JPEG and publish its path under
 * ImageCapture.FRAME_PROPERTY. They then press the shutter either through the UI or directly on
 * ImageCaptureViewModel. They check the toast for each failure, the inspection a valid frame
 * yields and how the saved threshold gates a reading.
 */
package com.jalritia.inspectionrounds

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import androidx.camera.core.ImageCapture
import androidx.camera.view.PreviewView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.jalritia.inspectionrounds.base.Consts
import com.jalritia.inspectionrounds.domain.dto.Inspection
import com.jalritia.inspectionrounds.screens.imagecapture.ImageCaptureViewModel
import com.jalritia.inspectionrounds.screens.imagecapture.ImageCaptureViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** J4 open the camera, J5 capture a reading, with frames the test makes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CaptureTest {
    /**
     * order = 0 makes serverRule the outer rule, so it is set up before the compose rule and torn
     * down after it.
     */
    @get:Rule(order = 0)
    val serverRule = ServerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * onNode needs exactly one match, so on the history screen this matcher must single out the
     * camera button.
     */
    private val cameraButton = hasClickAction() and !hasContentDescription("")

    @After
    fun noFrame() {
        // Because of this, a test that has not yet called useFrame runs with no frame, which the
        // first check in eachFailureIsToastedAndTheShutterComesBack relies on.
        System.clearProperty(ImageCapture.FRAME_PROPERTY)
    }

    /** A display as the camera sees it: QR code above the big digits, turned as a sensor delivers it. */
    private fun useFrame(qrCode: String?, digits: String = "0070") {
        // The scene is drawn upright on white: QR code from 40,40 and digits on a baseline at y
        // 600, before the frame is turned.
        val scene = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(scene)
        canvas.drawColor(Color.WHITE)
        // With qrCode null only the digits are drawn, which the failure test expects to give "QR
        // code not found".
        qrCode?.let {
            // Each set cell of the matrix becomes one black pixel, offset by 40 on both axes.
            val matrix = QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 160, 160)
            for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
                if (matrix[x, y]) scene.setPixel(40 + x, 40 + y, Color.BLACK)
            }
        }
        val paint = Paint().apply { textSize = 200f; typeface = Typeface.DEFAULT_BOLD; isAntiAlias = true }
        // With the default digits "0070", the review screen later shows "70".
        canvas.drawText(digits, 40f, 600f, paint)
        // Rotating by -90 degrees turns the 600 by 800 scene into an 800 by 600 frame, with the QR
        // code now near the bottom-left corner.
        val frame = Bitmap.createBitmap(scene, 0, 0, 600, 800, Matrix().apply { postRotate(-90f) }, true)
        val file = File.createTempFile("frame", ".jpg")
        file.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // Only the file's path is published; noFrame clears it after each test.
        System.setProperty(ImageCapture.FRAME_PROPERTY, file.path)
    }

    /** Every inspection the shutter's success callback has handed on, in this test. */
    private val inspections = mutableListOf<Inspection>()

    /** Presses the shutter through the view model; the toast shown, or null when an inspection came out. */
    private fun shutterToast(): String? {
        val imageCapture = viewModel<ImageCaptureViewModel>()
        // Counting from the size before the press lets one list serve several presses in the same
        // test.
        val before = inspections.size
        imageCapture.takePhotoButtonClicked(app) { inspections += it }
        // The wait ends on either outcome, a new inspection or a toast, whichever comes first.
        idleUntil(30_000) { inspections.size > before || imageCapture.toastMessage.value != null }
        // The shutter coming back is checked as the view state returning to Preview, so the next
        // press starts from the same state.
        idleUntil { imageCapture.viewState.value == ImageCaptureViewState.Preview }
        return imageCapture.toastMessage.value
    }

    @Test
    fun cameraButtonAsksForThePermissionAndOpensCaptureOnGrant() {
        // Launched without the camera permission, so pressing the camera button has to request it.
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Inspections History")
        compose.onNode(cameraButton).performClick()
        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            // single() also asserts that exactly one permission was requested.
            assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            // Robolectric does not deliver permission results by itself, so the test grants the
            // permission and then calls onRequestPermissionsResult by hand.
            activity.onRequestPermissionsResult(
                request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED)
            )
        }
        compose.waitUntil { compose.onAllNodes(hasText("Inspections History")).fetchSemanticsNodes().isEmpty() }
        scenario.onActivity { activity ->
            val views = mutableListOf(activity.window.decorView)
            var found = false
            while (views.isNotEmpty()) {
                val view = views.removeAt(0)
                // Once found is set it stays true, while the walk still runs to the end.
                found = found || view is PreviewView
                if (view is android.view.ViewGroup) for (i in 0 until view.childCount) views.add(view.getChildAt(i))
            }
            assertEquals(true, found)
        }
    }

    @Test
    fun shutterTurnsAReadingIntoANewInspection() {
        // Granted before launch, so the camera button opens capture without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        useFrame("fs-cl0012-loc0003-eq0002-ds0004")
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Inspections History")
        compose.onNode(cameraButton).performClick()
        // Exactly one clickable node left means capture is open with the shutter as its only
        // control.
        compose.waitUntil { compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size == 1 }
        // Presses the shutter through the UI, whereas shutterToast calls the view model directly.
        compose.onNode(hasClickAction()).performClick()

        compose.waitForText("Review", 30_000)
        // The frame's "0070" appears as "70" on the review screen.
        compose.onNodeWithText("70").assertExists()
        compose.onNodeWithContentDescription("Image").assertExists()
        compose.onNodeWithText("Submit").performClick()
        compose.waitForText("Inspections History")
        // The loc0003 and eq0002 parts of the QR text reach the history row as 0003 and 0002.
        compose.onNodeWithText("0003").assertExists()
        compose.onNodeWithText("0002").assertExists()
    }

    @Test
    fun eachFailureIsToastedAndTheShutterComesBack() {
        // No frame is set yet, so capture itself fails.
        assertEquals("Camera capture error", shutterToast())
        useFrame(null)
        // This frame has digits but no QR code.
        assertEquals("QR code not found", shutterToast())
        useFrame("xx-cl0012-loc0003")
        // Each of these three frames differs from the accepted fs-cl0012-loc0003 in one way: its
        // first part, the name in its third part, or an empty part after a trailing dash.
        assertEquals("QR code not valid", shutterToast())
        useFrame("fs-cl0012-zz0003")
        assertEquals("QR code not valid", shutterToast())
        useFrame("fs-cl0012-loc0003-")
        assertEquals("QR code not valid", shutterToast())
        // The QR code is valid but no digits are drawn, so no text is recognized.
        useFrame("fs-cl0012-loc0003", digits = "")
        assertEquals("Empty text", shutterToast())
        // Text recognition takes frames in turn, so once this frame's inspection is here, no frame
        // above can still hand one on.
        useFrame("fs-cl0012-loc0003")
        // This is the first press that succeeds, so exactly one inspection must exist, and none of
        // the failing frames may have produced one.
        assertNull(shutterToast())
        assertEquals(listOf("0003"), inspections.map { it.loc })
    }

    @Test
    fun savedThresholdDecidesWhetherAReadingIsFound() {
        useFrame("fs-cl0012-loc0003")
        val prefs = app.getSharedPreferences(Consts.PREFS, 0)
        // commit() writes synchronously, so the threshold is stored before the shutter reads it.
        // At 1.01 the QR code is read but the reading is rejected; at 0.9 the same frame yields an
        // inspection.
        prefs.edit().putFloat(Consts.THRESHOLD_PREF, 1.01f).commit()
        assertEquals("QR code found. No reading detected", shutterToast())
        prefs.edit().putFloat(Consts.THRESHOLD_PREF, 0.9f).commit()
        assertNull(shutterToast())
    }
}
