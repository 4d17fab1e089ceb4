/*
 * Holds two composable lambdas as top-level values: a red Cancel label for a button row, and a
 * screen entry that creates a nav controller and a Hilt-provided ManageDataViewModel, then shows
 * ManageDataScreen.
 */
package com.jalritia.inspectionrounds.screens.managedata

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController

val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text("Cancel", color = Color.Red)
}

val manageDataScreenContent: @Composable () -> Unit = {
    val navController = rememberNavController()
    val viewModel = hiltViewModel<ManageDataViewModel>()
    ManageDataScreen(navController, viewModel)
}
