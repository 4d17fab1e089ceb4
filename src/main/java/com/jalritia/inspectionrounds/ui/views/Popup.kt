/*
 * Shows a two-button dialog, with the primary action as the confirm button in orangeDark.
 */
package com.jalritia.inspectionrounds.ui.views

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import com.jalritia.inspectionrounds.ui.theme.orangeDark

@Composable
fun Popup(
    onCloseRequest: () -> Unit,
    text: String,
    primaryButtonText: String,
    secondaryButtonText: String,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit
) {
    // Tapping outside or pressing back calls onCloseRequest, not either button's handler; the
    // dialog stays on screen until the caller stops composing it.
    AlertDialog(
        onDismissRequest = onCloseRequest,
        text = { Text(text) },
        confirmButton = {
            TextButton(onClick = onPrimaryButtonClick) { Text(primaryButtonText, color = orangeDark) }
        },
        dismissButton = {
            TextButton(onClick = onSecondaryButtonClick) { Text(secondaryButtonText) }
        }
    )
}
