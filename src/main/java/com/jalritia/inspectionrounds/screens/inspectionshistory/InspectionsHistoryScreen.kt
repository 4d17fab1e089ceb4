/*
 * Shows the inspection history screen from the LiveData of InspectionHistoryViewModel.
 * InspectionsHistoryScreen watches viewState and shows a loading view until a Success arrives. It
 * then hands off to InspectionsHistoryScreen_Success, which builds a scaffold with a top bar,
 * floating buttons and the history table. The floating buttons push or cancel a sync, and start a
 * new inspection once camera permission is granted. Tapping a row navigates to a details route
 * that carries a JSON copy of that inspection.
 */
package com.jalritia.inspectionrounds.screens.inspectionshistory

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.jalritia.inspectionrounds.screens.inspectionshistory.views.InspectionsTable
import com.jalritia.inspectionrounds.screens.inspectionshistory.views.LoadingScreen
import com.jalritia.inspectionrounds.ui.theme.InspectionRoundsTheme
import com.jalritia.inspectionrounds.ui.theme.grayAccent
import com.jalritia.inspectionrounds.ui.theme.orangeLight
import com.jalritia.inspectionrounds.ui.theme.typography
import com.jalritia.inspectionrounds.ui.views.TopAppBarWithActions
import com.jalritia.inspectionrounds.utils.JsonConvertUtils
import com.jalritia.inspectionrounds.utils.PermissionUtils

@Preview
@Composable
fun InspectionsHistoryScreen_Preview() {
    InspectionRoundsTheme {

    }
}

@Composable
fun InspectionsHistoryScreen(
    navController: NavController,
    inspectionsHistoryViewModel: InspectionHistoryViewModel
) {
    // observeAsState yields null until the LiveData first emits, so null and any other non-Success
    // state fall to the else branch and also show LoadingScreen.
    val viewState by inspectionsHistoryViewModel.viewState.observeAsState()

    when(viewState) {
        // Loading is matched by equality and Success by type check, so only a Success value moves
        // on to the content screen.
        ViewState.Loading -> LoadingScreen()
        is ViewState.Success -> InspectionsHistoryScreen_Success(navController, inspectionsHistoryViewModel)
        else -> { LoadingScreen() }
    }
}

@Composable
fun InspectionsHistoryScreen_Success(
    navController: NavController,
    inspectionsHistoryViewModel: InspectionHistoryViewModel
) {
    val context = LocalContext.current
    // This reads the LiveData value directly rather than the observed state, so it relies on being
    // called only from the Success branch above; any other value at that moment makes the cast
    // throw.
    val viewState = inspectionsHistoryViewModel.viewState.value as ViewState.Success
    // The license type is read once per recomposition and decides below whether the sync button is
    // shown at all.
    val licenseType = viewState.licenseType

    // remember keeps the first permission check across recompositions; after that the value
    // changes only through the launcher result below.
    var cameraPermission by remember {
        mutableStateOf(PermissionUtils.isPermissionGranted(PERMISSION_CAMERA, context))
    }

    // The result callback stores the grant and navigates to image capture only when it is granted;
    // a denial leaves the user on this screen.
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            cameraPermission = isGranted
            if (cameraPermission) navController.navigate("image_capture")
        }
    )


    Scaffold(
        topBar = {
            TopAppBarWithActions(
                onInspectionHistoryClick = {
                },
                onSettingsClick = {
                    navController.navigate("settings")
                },
                onManageDataClick = {
                    navController.navigate("manage_data")
                },
            )
        },
        floatingActionButton = {
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {

                // The push flag is null before its first emission, and each when below treats null
                // as neither pushing nor idle.
                val isPushing = inspectionsHistoryViewModel.isPushing.observeAsState()
                when(isPushing.value) {
                    // While a push runs, a red cancel button and a gap appear to the left of the
                    // sync button.
                    true -> {
                        FloatingActionButton(
                            onClick = { inspectionsHistoryViewModel.onPushCancelClick() },
                            backgroundColor = Color.Red,
                            content = cancelPushButtonContent,
                        )
                        Spacer(modifier = Modifier.size(16.dp))
                    }
                    else -> {}
                }

                // The sync button is shown only for an ACTIVE license; other license types see
                // just the cancel and new-inspection buttons.
                if (licenseType == LicenseType.ACTIVE) {
                    FloatingActionButton(
                        onClick = {
                            when(isPushing.value) {
                                // Clicks start a sync only when isPushing is exactly false, so
                                // taps during a push, or before the flag has emitted, do nothing.
                                false -> inspectionsHistoryViewModel.onSyncButtonClick()
                                else -> {}
                            }
                        },
                        backgroundColor = grayAccent,
                    ) {
                        // The button shows a spinner while pushing and a refresh icon when idle;
                        // with a null flag it shows no content.
                        when(isPushing.value) {
                            true -> CircularProgressIndicator(color = Color.White)
                            false -> Icon(
                                imageVector = Icons.Default.Refresh,
                                contentDescription = null,
                                tint = Color.White,
                            )
                            else -> {}
                        }
                    }
                }

                Spacer(modifier = Modifier.size(16.dp))

                FloatingActionButton(
                    onClick = {
                        // Request the camera permission first; navigate right away if it is already granted
                        if (!cameraPermission) {
                            // launch returns before the user answers, so on a first tap without
                            // permission the check below still sees false and navigation happens
                            // in the launcher callback instead.
                            cameraLauncher.launch(PERMISSION_CAMERA)
                        }
                        if (cameraPermission) navController.navigate("image_capture")
                    },
                    backgroundColor = orangeLight,
                    content = newInspectionButtonContent,
                )
            }
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = "Inspections History",
                modifier = Modifier.padding(start = 16.dp),
                style = typography.h1,
            )
            Spacer(modifier = Modifier.size(16.dp))
            // The list starts empty through the listOf() initial value until the history LiveData
            // emits.
            InspectionsTable(
                inspectionsItems = inspectionsHistoryViewModel.inspectionHistory.observeAsState(listOf()).value,
                onItemClick = { inspection ->
                    val inspectionCopy = inspectionsHistoryViewModel.getInspectionCopy(inspection)
                    val inspectionCopyJson = JsonConvertUtils.toJson(inspectionCopy)
                    navController.navigate("details/" + Uri.encode(inspectionCopyJson))
                }
            )

        }
    }
}

/**
 * One constant serves both the initial permission check and the runtime request, so the two always
 * refer to the same permission.
 */
private const val PERMISSION_CAMERA = android.Manifest.permission.CAMERA
