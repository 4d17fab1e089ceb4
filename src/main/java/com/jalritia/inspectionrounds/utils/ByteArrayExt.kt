/*
 * Turns raw image bytes into a Bitmap, or into Base64 text that NO_WRAP keeps on one line.
 */
package com.jalritia.inspectionrounds.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

object ByteArrayExt {
    fun toBitmap(byteArray: ByteArray): Bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

    fun toBase64Image(byteArray: ByteArray): String = Base64.encodeToString(byteArray, Base64.NO_WRAP)
}
