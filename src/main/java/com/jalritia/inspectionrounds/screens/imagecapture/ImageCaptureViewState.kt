/*
 * Capture screen state: showing the preview, or processing a taken photo.
 */
package com.jalritia.inspectionrounds.screens.imagecapture

sealed class ImageCaptureViewState {
    object Preview : ImageCaptureViewState()
    object Processing : ImageCaptureViewState()
}
