/*
 * Defines top-level composable lambdas for the inspections history screen. Two are white close and
 * add icons with no content description. The third builds a navigation controller and a
 * Hilt-supplied InspectionHistoryViewModel, then calls InspectionsHistoryScreen with both.
 */
package com.jalritia.inspectionrounds.screens.inspectionshistory

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController

// Provide singletons for composables to avoid re-allocate on recompositions
internal val cancelPushButtonContent: @Composable () -> Unit = { Icon(Icons.Default.Close, null, tint = Color.White) }

internal val newInspectionButtonContent: @Composable () -> Unit = { Icon(Icons.Default.Add, null, tint = Color.White) }

/**
 * rememberNavController creates a new controller for this entry, so it is not shared with any
 * enclosing navigation host.
 */
internal val inspectionsHistoryScreenContent: @Composable () -> Unit = {
    val navController = rememberNavController()
    val inspectionHistoryViewModel: InspectionHistoryViewModel = hiltViewModel()
    InspectionsHistoryScreen(navController, inspectionHistoryViewModel)
}
