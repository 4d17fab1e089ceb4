/*
 * Shows a full-screen camera preview with a shutter button that captures a photo through the view
 * model and then opens the details screen for the new inspection. The view model drives the screen
 * through two LiveData streams: viewState chooses between the button, a progress spinner or no
 * overlay, and toastMessage shows a long toast for each message while the screen is composed.
 */
package com.jalritia.inspectionrounds.screens.imagecapture

import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.jalritia.inspectionrounds.R
import com.jalritia.inspectionrounds.screens.imagecapture.views.CameraPreview
import com.jalritia.inspectionrounds.ui.theme.orangeDark
import com.jalritia.inspectionrounds.utils.JsonConvertUtils

@Composable
fun ImageCaptureScreen(
    navController: NavController,
    imageCaptureViewModel: ImageCaptureViewModel
) {
    // The lifecycle owner is the DisposableEffect key, so if the owner changes, the old observers
    // are removed and the observer is registered again.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // The observer is bound to the host lifecycle owner and added once while the screen is shown,
    // so recompositions don't add more.
    DisposableEffect(lifecycleOwner) {
        imageCaptureViewModel.toastMessage.observe(lifecycleOwner) { toastMessage ->
            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show()
        }
        // removeObservers drops every toastMessage observer tied to this owner, not just the one
        // added above.
        onDispose { imageCaptureViewModel.toastMessage.removeObservers(lifecycleOwner) }
    }

    Surface(modifier = Modifier.fillMaxSize()) {
        // Preview is assumed until viewState first emits, so the shutter button appears on the
        // first frame.
        val viewState by imageCaptureViewModel.viewState.observeAsState(initial = ImageCaptureViewState.Preview)
        // The preview is drawn before the Box, so the button or spinner sits on top of it at the
        // bottom centre.
        CameraPreview(imageCapture = imageCaptureViewModel.imageCapture)
        Box(contentAlignment = Alignment.BottomCenter) {
            // Any state other than Preview or Processing shows no overlay, leaving only the camera
            // preview.
            when (viewState) {
                is ImageCaptureViewState.Preview -> {
                    // The captured inspection is passed to details as JSON, encoded into the route
                    // path.
                    FloatingActionButton(
                        onClick = {
                            imageCaptureViewModel.takePhotoButtonClicked(context = context) { newInspection ->
                                navController.navigate("details/${Uri.encode(JsonConvertUtils.toJson(newInspection))}")
                            }
                        },
                        modifier = Modifier.padding(bottom = 32.dp),
                        backgroundColor = orangeDark
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_camera_shot),
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                }
                is ImageCaptureViewState.Processing -> {
                    // While processing, the spinner takes the place of the button, so this screen
                    // offers no way to start a second capture.
                    CircularProgressIndicator(modifier = Modifier.padding(bottom = 32.dp))
                }
                else -> {}
            }
        }
    }
}
