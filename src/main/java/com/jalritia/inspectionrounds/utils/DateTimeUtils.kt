/*
 * Reads the clock on every access, giving the date day first with dots and the time on a 24-hour
 * clock.
 */
package com.jalritia.inspectionrounds.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeUtils {
    val currentStringDate: String
        get() = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date())

    val currentStringTime: String
        get() = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
}
