/*
 * Supplies the content lambda for a back button on the details screen: a dark blue "Back" label
 * laid out inside a row.
 */
package com.jalritia.inspectionrounds.screens.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.jalritia.inspectionrounds.ui.theme.darkBlue

val detailsBackText: @Composable RowScope.() -> Unit = { Text(text = "Back", color = darkBlue) }
