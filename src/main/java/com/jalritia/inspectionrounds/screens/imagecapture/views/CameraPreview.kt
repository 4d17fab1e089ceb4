package com.jalritia.inspectionrounds.screens.imagecapture.views

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat

@Composable
fun CameraPreview(imageCapture: ImageCapture) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // Kept across recompositions so the provider future is requested once, not on every
    // recomposition.
    val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(context) }

    /**
     * AndroidView provides an interop compatibility layer for using inside applications a View
     * obtained from an XML layout or programmatically created from the Android View system.
     */
    AndroidView( // a Composable which shows a View by using the factory.
        factory = { context ->
            val previewView = PreviewView(context)
            val executor = ContextCompat.getMainExecutor(context)
            cameraProviderFuture.addListener(
                {
                    // The listener runs only after the future completes, so get() here returns
                    // without blocking.
                    val cameraProvider = cameraProviderFuture.get()
                    val preview = Preview.Builder().build().also {
                        // Without a surface provider the preview use case has nowhere to draw and
                        // the view stays blank.
                        it.setSurfaceProvider(previewView.surfaceProvider)
                    }
                    val cameraSelector = CameraSelector.Builder()
                        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                        .build()
                    // Clears earlier bindings so the same use cases can be bound again without a
                    // conflict.
                    cameraProvider.unbindAll()
                    // Preview and capture share one lifecycle-bound session; the camera starts and
                    // stops with the owner.
                    cameraProvider.bindToLifecycle(
                        lifecycleOwner,
                        cameraSelector,
                        imageCapture,
                        preview
                    )
                },
                executor
            )
            /**
             * The callback which provides the View object that is shown by this Composable.
             * This lambda is run only once to create the View, that's why we will set a listener here
             */
            previewView
        },
        modifier = Modifier.fillMaxSize()
    )
}
