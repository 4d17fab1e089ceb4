/*
 * Runs one photo capture per button click. A click builds an ImageProcessor around the caller's
 * callbacks, sets the state to Processing, and asks CameraX for an in-memory picture. The captured
 * image goes to that processor in a coroutine. Success, processing errors and capture errors all
 * return the state to Preview, and errors also post a toast message.
 */
package com.jalritia.inspectionrounds.screens.imagecapture

import android.content.Context
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalritia.inspectionrounds.base.SingleLiveEvent
import com.jalritia.inspectionrounds.domain.dto.Inspection
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlinx.coroutines.launch

class ImageCaptureViewModel @Inject constructor(
    val imageCapture: ImageCapture
) : ViewModel() {
    private val _viewState = MutableLiveData<ImageCaptureViewState>(ImageCaptureViewState.Preview)
    val viewState: LiveData<ImageCaptureViewState> = _viewState

    val toastMessage = SingleLiveEvent<String>()

    /**
     * Replaced on each click and read only when an image arrives, so a capture uses the processor
     * from the latest click.
     */
    private var imageProcessor: ImageProcessor? = null

    fun takePhotoButtonClicked(context: Context, onProcessingSuccess: (inspection: Inspection) -> Unit) {
        // postValue keeps these updates valid from whatever thread the processor calls back on.
        imageProcessor = ImageProcessor(
            context = context,
            onSuccess = {
                onProcessingSuccess(it)
                _viewState.postValue(ImageCaptureViewState.Preview)
            },
            onError = { message ->
                makeToast(message)
                _viewState.postValue(ImageCaptureViewState.Preview)
            }
        )
        // Set before the capture starts, so a capture error that comes at once still brings the
        // shutter back.
        _viewState.postValue(ImageCaptureViewState.Processing)
        takePhoto()
    }

    private fun makeToast(message: String) {
        // postValue is needed because onError calls this from the capture executor's thread.
        toastMessage.postValue(message)

    }

    private fun takePhoto() {
        // Each capture gets its own new single-thread executor, and both callbacks run on it
        // rather than the main thread.
        imageCapture.takePicture(Executors.newSingleThreadExecutor(), object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(imageProxy: ImageProxy) {
                // This moves processing into viewModelScope, which runs on the main dispatcher and
                // is cancelled when the ViewModel is cleared.
                viewModelScope.launch {
                    imageProcessor?.process(imageProxy)
                }
            }

            // A capture error is printed and toasted, and the shutter comes back.
            override fun onError(exception: ImageCaptureException) {
                super.onError(exception)
                exception.printStackTrace()
                makeToast("Camera capture error")
                _viewState.postValue(ImageCaptureViewState.Preview)
            }
        })
    }
}
