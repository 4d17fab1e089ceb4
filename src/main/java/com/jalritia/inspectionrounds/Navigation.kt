/*
 * Builds the app's navigation graph inside InspectionRoundsTheme, so every screen shares its
 * colors and text styles, and starts at the inspections history. Each screen receives the
 * navController to move between these routes. Its view model comes from viewModel(factory =
 * component), which calls AppComponent.create with the screen's view model class.
 */
package com.jalritia.inspectionrounds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.jalritia.inspectionrounds.app.InspectionRoundsApplication
import com.jalritia.inspectionrounds.screens.details.DetailsScreen
import com.jalritia.inspectionrounds.screens.imagecapture.ImageCaptureScreen
import com.jalritia.inspectionrounds.screens.inspectionshistory.InspectionsHistoryScreen
import com.jalritia.inspectionrounds.screens.managedata.ManageDataScreen
import com.jalritia.inspectionrounds.screens.settings.SettingsScreen
import com.jalritia.inspectionrounds.ui.theme.InspectionRoundsTheme
import com.jalritia.inspectionrounds.utils.JsonConvertUtils

/**
 * The app's screens. Each gets its view model from the application's component, scoped to its
 * back-stack entry; details receives the Inspection as JSON in its route.
 */
@Composable
fun Navigation() {
    val navController = rememberNavController()
    // Throws ClassCastException if the application object is not an InspectionRoundsApplication.
    val component = (LocalContext.current.applicationContext as InspectionRoundsApplication).component
    InspectionRoundsTheme {
        // Routes are plain strings, so a screen must navigate to exactly one of these names;
        // navigating to an unknown route fails.
        NavHost(navController = navController, startDestination = "inspections_history") {
            composable("inspections_history") {
                // viewModel() is keyed by class within the back-stack entry, so a new history
                // entry gets a new view model from component.
                InspectionsHistoryScreen(navController, viewModel(factory = component))
            }
            composable("image_capture") {
                ImageCaptureScreen(navController, viewModel(factory = component))
            }
            // Because the JSON fills a path segment, it must arrive URL-encoded, or a slash or
            // question mark in it would change how the route matches.
            composable("details/{inspection}") { entry ->
                // Parsed once per entry: the screen writes edits into this object until Save
                val inspection = remember(entry) {
                    // A missing argument becomes an empty string, for which Gson returns null
                    // instead of an Inspection.
                    JsonConvertUtils.fromJson(entry.arguments?.getString("inspection").orEmpty())
                }
                DetailsScreen(navController, viewModel(factory = component), inspection)
            }
            composable("settings") {
                SettingsScreen(navController, viewModel(factory = component))
            }
            composable("manage_data") {
                ManageDataScreen(navController, viewModel(factory = component))
            }
        }
    }
}
