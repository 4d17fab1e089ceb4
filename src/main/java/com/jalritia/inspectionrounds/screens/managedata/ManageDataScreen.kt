/*
 * Shows the data management screen: a loading view until the view model reports success, then
 * three sections for local CSV export, pushing data to the server and clearing local rows. Every
 * action is passed to ManageDataViewModel, and the screen reads its values back as Compose state
 * from LiveData (view state, push progress, unsynced count, row count) plus a toast stream.
 * Storage permission is checked before exporting; below Android R a runtime request is made, and
 * its result callback starts the export. The export and delete popups are driven by local
 * remembered flags.
 */
package com.jalritia.inspectionrounds.screens.managedata

import android.Manifest
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.jalritia.inspectionrounds.base.LicenseType
import com.jalritia.inspectionrounds.base.ViewState
import com.jalritia.inspectionrounds.screens.inspectionshistory.views.LoadingScreen
import com.jalritia.inspectionrounds.ui.theme.InspectionRoundsTheme
import com.jalritia.inspectionrounds.ui.theme.orangeDark
import com.jalritia.inspectionrounds.ui.theme.typography
import com.jalritia.inspectionrounds.ui.views.ButtonListItem
import com.jalritia.inspectionrounds.ui.views.Popup
import com.jalritia.inspectionrounds.ui.views.TextListItem
import com.jalritia.inspectionrounds.ui.views.TopAppBarWithActions
import com.jalritia.inspectionrounds.utils.PermissionUtils

/**
 * Permission string passed to the runtime request launcher, used only below Android R.
 */
private const val PERMISSION_WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE

@Composable
fun ManageDataScreen(navController: NavController, manageDataViewModel: ManageDataViewModel) {
    // observeAsState starts out null until the LiveData has a value, so at first neither branch
    // below matches and nothing is drawn.
    val state = manageDataViewModel.viewState.observeAsState().value
    when (state) {
        ViewState.Loading -> LoadingScreen()
        is ViewState.Success -> ManageDataScreen_Success(navController, manageDataViewModel)
        else -> {}
    }
}

@Composable
fun ManageDataScreen_Success(navController: NavController, manageDataViewModel: ManageDataViewModel) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Precondition: this composable must only run while viewState holds a Success, as the caller
    // ensures; otherwise the cast throws.
    val licenseType = (manageDataViewModel.viewState.value as ViewState.Success).licenseType

    // The callback ignores the granted flag it receives and checks the permission again through
    // PermissionUtils, so the export starts only if storage access is actually available.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (PermissionUtils.checkStoragePermission(context))
            manageDataViewModel.onCsvExportButtonClick()
    }

    // Every message the view model emits is shown as a long toast, by one observer while the
    // screen is shown.
    DisposableEffect(lifecycleOwner) {
        manageDataViewModel.toastMessage.observe(lifecycleOwner) {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        }
        onDispose { manageDataViewModel.toastMessage.removeObservers(lifecycleOwner) }
    }

    // Each navigation action pops the target route, inclusive, before navigating, so the back
    // stack ends up holding a single copy of that destination.
    Scaffold(topBar = {
        TopAppBarWithActions(
            onInspectionHistoryClick = {
                navController.popBackStack("inspections_history", inclusive = true)
                navController.navigate("inspections_history")
            }, onSettingsClick = {
                navController.popBackStack("manage_data", inclusive = true)
                navController.navigate("settings")
            }, onManageDataClick = {
            })
    }, bottomBar = {
        val isPushing by manageDataViewModel.isPushing.observeAsState(initial = false)

        if (isPushing) {
            // The bottom bar has content only while a push runs; once isPushing is false it is
            // empty.
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                Text("Pushing progress")
                Spacer(modifier = Modifier.size(8.dp))
                // Progress starts at 0 before the first value arrives; LinearProgressIndicator
                // expects a fraction from 0 to 1, for example 0.25 for a quarter done.
                val pushingProgress by manageDataViewModel.pushingProgress.observeAsState(initial = 0f)
                LinearProgressIndicator(progress = pushingProgress)
                Spacer(modifier = Modifier.size(8.dp))
                TextButton(onClick = {
                    manageDataViewModel.onPushCancelClick()
                }, content = cancelButtonContent)
            }
        }

    }, content = {
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.size(16.dp))
            Text(text = "Manage Data", modifier = Modifier.padding(start = 16.dp), style = typography.h1)
            Spacer(modifier = Modifier.size(16.dp))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(Color.LightGray)
                    .padding(vertical = 4.dp)
            ) {
                Text(text = "Local export", modifier = Modifier.padding(start = 4.dp).background(Color.LightGray), style = typography.h2)
            }

            Spacer(modifier = Modifier.size(8.dp))
            // Plain remember keeps the flag across recompositions but not across configuration
            // changes, so an open popup closes on rotation.
            var showExportPopup by remember { mutableStateOf(false) }

            ButtonListItem("CSV Format", "Local Export", color = orangeDark) {
                if (PermissionUtils.checkStoragePermission(context)) {
                    manageDataViewModel.onCsvExportButtonClick()
                    // The popup opens as soon as the export is requested; nothing here waits on or
                    // checks a result from the view model.
                    showExportPopup = true
                } else {
                    // From Android R onward the request goes through PermissionUtils with the
                    // context, not the launcher, so the callback above isn't involved and the user
                    // has to press the button again after granting access.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                        PermissionUtils.requestStoragePermissionAndroid10(context)
                    else
                        permissionLauncher.launch(PERMISSION_WRITE_STORAGE)
                }
            }

            if (showExportPopup) {
                Popup(
                    onCloseRequest = { showExportPopup = false },
                    text = "CSV exported in Documents folder",
                    primaryButtonText = "Go to Documents",
                    secondaryButtonText = "Ok",
                    onPrimaryButtonClick = {
                        showExportPopup = false
                        manageDataViewModel.openDocuments(context)
                    },
                    onSecondaryButtonClick = { showExportPopup = false })
            }

            Spacer(modifier = Modifier.size(32.dp))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(Color.LightGray)
                    .padding(vertical = 4.dp)
            ) {
                Text(text = "Push data to server", modifier = Modifier.padding(start = 4.dp).background(Color.LightGray), style = typography.h2)
            }

            Spacer(modifier = Modifier.size(8.dp))

            // Only an ACTIVE license shows the sync controls; every other license value shows a
            // single not-available row.
            when (licenseType) {
                LicenseType.ACTIVE -> {
                    // This is a plain call, not an observed value, so the date refreshes only when
                    // this part recomposes; null is shown as an empty string.
                    val lastServerSyncDate = manageDataViewModel.getLastServerSyncDate(context)
                    TextListItem("Last sync", lastServerSyncDate ?: "")

                    // Starts at 0 until the LiveData delivers its first count.
                    val unsynced by manageDataViewModel.unsyncedCount.observeAsState(0)
                    TextListItem("Unsynchronized", unsynced.toString())
                    ButtonListItem("Sync to server", "Sync Now", color = orangeDark) {
                        manageDataViewModel.onSyncButtonClick()
                    }
                }
                else -> TextListItem("Push to server", "Not available (check license)")
            }

            Spacer(modifier = Modifier.size(32.dp))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(Color.LightGray)
                    .padding(vertical = 4.dp)
            ) {
                Text(text = "Clear local storage", modifier = Modifier.padding(start = 4.dp).background(Color.LightGray), style = typography.h2)
            }

            Spacer(modifier = Modifier.size(8.dp))

            // Observed with no initial value, so it is null until the first emission and the row
            // below shows an empty string.
            val rows by manageDataViewModel.rows.observeAsState()

            TextListItem("Rows", rows?.toString() ?: "")

            var showDeletePopup by remember { mutableStateOf(false) }

            // The button only opens the confirmation; rows are cleared just from the popup's
            // primary button, which also closes it first.
            ButtonListItem("Clear local storage", "Clear All", color = Color.Red) { showDeletePopup = true }

            if (showDeletePopup) {
                Popup(onCloseRequest = { showDeletePopup = false },
                    text = "Are you sure?",
                    primaryButtonText = "Clear",
                    secondaryButtonText = "Back",
                    onPrimaryButtonClick = {
                        showDeletePopup = false
                        manageDataViewModel.onClearRowsClick()
                    }, onSecondaryButtonClick = { showDeletePopup = false })
            }

        }
    })
}

@Preview(showBackground = true)
@Composable
fun ManageDataScreen_Preview() {
    // Preview renders only the theme wrapper, without the screen, since the screen needs a
    // NavController and a view model.
    InspectionRoundsTheme {
    }
}
