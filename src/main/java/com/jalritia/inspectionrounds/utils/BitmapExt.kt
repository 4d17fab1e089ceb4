package com.jalritia.inspectionrounds.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import java.io.ByteArrayOutputStream

object BitmapExt {
    /**
     * The part of the bitmap inside rect; a rect reaching past the edges is cut at them.
     */
    fun Bitmap.cropByRect(rect: Rect): Bitmap {
        val area = Rect(rect)
        area.intersect(0, 0, width, height)
        return Bitmap.createBitmap(this, area.left, area.top, area.width(), area.height())
    }

    fun Bitmap.rotate(degrees: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    }

    fun Bitmap.toByteArray(): ByteArray {
        val stream = ByteArrayOutputStream()
        compress(Bitmap.CompressFormat.JPEG, 90, stream)
        return stream.toByteArray()
    }
}
