package com.jalritia.inspectionrounds.utils

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy

object ImageProxyExt {
    /**
     * Decodes a JPEG capture, whose one plane holds the JPEG bytes.
     */
    fun ImageProxy.toBitmap(): Bitmap {
        val buffer = planes[0].buffer
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        return ByteArrayExt.toBitmap(bytes)
    }
}
