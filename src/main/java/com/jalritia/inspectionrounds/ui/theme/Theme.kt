/*
 * Defines the app's palette and text styles and applies them through MaterialTheme, which
 * Navigation wraps around every screen.
 */
package com.jalritia.inspectionrounds.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val darkBlue = Color(0xFF0D2B52)
val orangeDark = Color(0xFFE65100)
val orangeLight = Color(0xFFFF9800)
val grayAccent = Color(0xFF607D8B)

/**
 * Any style not set here keeps Material's default. body2, used by the history rows, sets no color,
 * so it takes the surrounding content color.
 */
val typography = Typography(
    h1 = TextStyle(fontSize = 26.sp, fontWeight = FontWeight.Bold, color = darkBlue),
    h2 = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium, color = darkBlue),
    subtitle1 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, color = darkBlue)
)

@Composable
fun InspectionRoundsTheme(content: @Composable () -> Unit) {
    // Only primary and secondary are overridden; every other color keeps lightColors' default.
    MaterialTheme(
        colors = lightColors(primary = darkBlue, secondary = orangeDark),
        typography = typography,
        content = content
    )
}
