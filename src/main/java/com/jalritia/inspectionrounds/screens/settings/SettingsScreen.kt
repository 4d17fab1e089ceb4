/*
 * Shows a settings page whose content depends on a view model's observed state. It shows a loading
 * view until the state is Success, then a scrolling list of device details, the server URL, the
 * license status and an AI confidence value. The view model supplies every value, each read with
 * the current Android context. Top-bar actions and the bottom Cancel/Save buttons drive navigation
 * between the history, settings and manage-data routes. Save asks the view model to persist the
 * settings before returning to a freshly created history screen.
 */
package com.jalritia.inspectionrounds.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.jalritia.inspectionrounds.base.LicenseType
import com.jalritia.inspectionrounds.base.ViewState
import com.jalritia.inspectionrounds.screens.inspectionshistory.views.LoadingScreen
import com.jalritia.inspectionrounds.ui.theme.InspectionRoundsTheme
import com.jalritia.inspectionrounds.ui.theme.orangeDark
import com.jalritia.inspectionrounds.ui.theme.typography
import com.jalritia.inspectionrounds.ui.views.PercentFieldListItem
import com.jalritia.inspectionrounds.ui.views.TextFieldListItem
import com.jalritia.inspectionrounds.ui.views.TextListItem
import com.jalritia.inspectionrounds.ui.views.TopAppBarWithActions

@Composable
fun SettingsScreen(navController: NavController, settingsViewModel: SettingsViewModel) {
    // observeAsState yields null until the LiveData emits, so the first composition may see no
    // state at all.
    val viewState by settingsViewModel.viewState.observeAsState()
    // Only Success reaches the settings content; Loading, null and any other state all fall back
    // to the same loading view.
    if (viewState == ViewState.Loading) {
        LoadingScreen()
        } else if (viewState is ViewState.Success) {
        SettingsScreen_Success(navController, settingsViewModel)
        } else {
        LoadingScreen()
        }
}


/**
 * Composed only once the state is Success, which the license section below depends on.
 */
@Composable
fun SettingsScreen_Success(navController: NavController, settingsViewModel: SettingsViewModel) {
    val context = LocalContext.current
    // Each navigation first pops the target route inclusively, together with everything above it,
    // then navigates to it again. This keeps a single copy of that destination on the back stack
    // instead of stacking duplicates. The settings action does nothing because this screen is
    // already showing.
    Scaffold(topBar = {
        TopAppBarWithActions(
            onInspectionHistoryClick = {
                navController.popBackStack("inspections_history", true)
                navController.navigate("inspections_history")
                             },
            onSettingsClick = {},
            onManageDataClick = {
                navController.popBackStack("settings", true)
                navController.navigate("manage_data")
            })

    }, bottomBar = {
        Row(modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top) {
            // Cancel only goes up one level, so no save call is made.
            TextButton(onClick = {
                navController.navigateUp()
            }) {
                Text("CANCEL")
            }
            // The save call runs before navigation, so the view model handles it while this screen
            // is still composed. The history route is then rebuilt the same way as in the top bar.
            Button(colors = ButtonDefaults.buttonColors(backgroundColor = orangeDark, contentColor = Color.White),
                onClick = {
                settingsViewModel.onSaveButtonClick(context)
                navController.popBackStack("inspections_history", true)
                navController.navigate("inspections_history")
            }) {
                Text("Save")
            }
        }
    }) {
        // The 64dp bottom padding is added by hand because the Scaffold's content padding is not
        // applied. It lets the last rows scroll clear of the bottom bar.
        Column(modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 64.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Spacer(modifier = Modifier.size(16.dp))
            Text("Settings", modifier = Modifier.padding(start = 16.dp), style = typography.h1)
            Spacer(modifier = Modifier.size(16.dp))
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(Color.LightGray)
                .padding(vertical = 4.dp),
                contentAlignment = Alignment.TopStart) {
                Text("Device Information", modifier = Modifier
                    .padding(start = 4.dp)
                    .background(Color.LightGray), style = typography.h2)
            }
            Spacer(modifier = Modifier.size(8.dp))
            // The ID and install date are fetched from the view model on every recomposition, not
            // held in remembered state.
            TextListItem("Unique ID", settingsViewModel.getDeviceId(context))
            TextListItem("Install date", settingsViewModel.getInstallationDate(context))
            Spacer(modifier = Modifier.size(32.dp))
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(Color.LightGray)
                .padding(vertical = 4.dp),
                contentAlignment = Alignment.TopStart) {
                Text("Server details", modifier = Modifier
                    .padding(start = 4.dp)
                    .background(Color.LightGray), style = typography.h2)
            }
            Spacer(modifier = Modifier.size(8.dp))
            // A null URL from the view model is replaced by the fixed default shown below. The
            // empty change callback discards any edit, so nothing typed here reaches the view
            // model.
            val url = settingsViewModel.getServerUrl(context)
            TextFieldListItem("Server URL",url ?: "http://demo.inspections.example:5001/", {}, false)
            Spacer(modifier = Modifier.size(32.dp))
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(Color.LightGray)
                .padding(vertical = 4.dp),
                contentAlignment = Alignment.TopStart) {
                Text("License", modifier = Modifier
                    .padding(start = 4.dp)
                    .background(Color.LightGray), style = typography.h2)
            }
            Spacer(modifier = Modifier.size(8.dp))

            // This reads the LiveData's current value directly rather than the observed state
            // passed down from SettingsScreen.
            val viewState = settingsViewModel.viewState.value
            // The cast holds because the parent composes this screen only for a Success state.
            val licenseType = (viewState as ViewState.Success).licenseType
            // Any license type other than the three listed shows no license row.
            when (licenseType) {
                LicenseType.DEMO -> TextListItem("Device license", "Demo", color = Color.Blue)
                LicenseType.INACTIVE -> TextListItem("Device license", "Inactive", color = Color.Red)
                LicenseType.ACTIVE -> TextListItem("Device license", "Active", color = Color.Green)
                else -> {}
            }
            Spacer(modifier = Modifier.size(32.dp))
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(Color.LightGray)
                .padding(vertical = 4.dp),
                contentAlignment = Alignment.TopStart) {
                Text("AI settings", modifier = Modifier
                    .padding(start = 4.dp)
                    .background(Color.LightGray), style = typography.h2)
            }
            Spacer(modifier = Modifier.size(8.dp))
            // The threshold is kept as a fraction and shown as a whole percent. For example, 0.755
            // becomes 75.5, is truncated to 75 and is shown as "75". An entry of "80" is stored as
            // 0.8.
            PercentFieldListItem("AI Confidence", (settingsViewModel.getThreshold(context)*100).toInt().toString(), {
                settingsViewModel.setThreshold(it.toFloat()/100)
            })
        }
    }
}

/**
 * The theme wrapper is empty, so this preview renders nothing from the settings screen.
 */
@Preview(showBackground = false, apiLevel = 30)
@Composable
fun SettingsScreen_Preview() {
    InspectionRoundsTheme {
    }
}
