/*
 * Shows one inspection for review or editing. The view model's lookup tables turn the inspection's
 * loc, equip and ds keys into display text. Below that come the reading date, an optional image,
 * an editable value and, when lastUpdated is set, an audit section. Typing a value writes it
 * straight into the passed Inspection and stamps updateDateTime on the view model. The Save/Submit
 * button then hands that same object to onSaveButtonClicked and rebuilds the history route.
 * isNewInspection is filled in from the NavController on first composition, and it chooses the
 * title and button labels.
 */
package com.jalritia.inspectionrounds.screens.details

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.jalritia.inspectionrounds.domain.dto.Inspection
import com.jalritia.inspectionrounds.ui.theme.orangeDark
import com.jalritia.inspectionrounds.ui.theme.typography
import com.jalritia.inspectionrounds.ui.views.BitmapListItem
import com.jalritia.inspectionrounds.ui.views.TextFieldListItem
import com.jalritia.inspectionrounds.ui.views.TextListItem
import com.jalritia.inspectionrounds.ui.views.TopAppBarWithActions
import com.jalritia.inspectionrounds.utils.ByteArrayExt
import com.jalritia.inspectionrounds.utils.DateTimeUtils

@Composable
fun DetailsScreen(
    navController: NavController,
    reviewViewModel: DetailsViewModel,
    inspection: Inspection
) {
    // The null check means setIsNewInspection runs only while the flag is still unset.
    // Recompositions after the flag holds a value skip the call.
    if (reviewViewModel.isNewInspection == null) {
        reviewViewModel.setIsNewInspection(navController)
    }

    // History navigation pops up to and including the existing "inspections_history" entry because
    // the inclusive flag is true. It then pushes a fresh one, so the screen ends on a single new
    // history entry.
    Scaffold(topBar = {
        TopAppBarWithActions(
            onInspectionHistoryClick = {
                navController.popBackStack("inspections_history", true)
                navController.navigate("inspections_history")
            },
            onSettingsClick = { navController.navigate("settings") },
            onManageDataClick = { navController.navigate("manage_data") },
        )
    }, bottomBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Going back only navigates up; onSaveButtonClicked is not called. Any value typed
                // into the field has already been written onto the inspection object.
                TextButton(
                    onClick = {
                        navController.navigateUp()
                    },
                    content = detailsBackText
                )
                // The save runs before the back stack is changed, and it receives the inspection
                // as edited by the Value field. The history reset then matches the top bar's
                // history action.
                Button(
                    onClick = {
                        reviewViewModel.onSaveButtonClicked(inspection)
                        navController.popBackStack("inspections_history", true)
                        navController.navigate("inspections_history")
                    },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = orangeDark,
                        contentColor = Color.White
                    )
                ) {
                    // Only a true flag gives "Submit"; both false and null show "Save".
                    Text(text = if (reviewViewModel.isNewInspection == true) "Submit" else "Save")
                }
            }
    }) {
        // The Scaffold's inner padding parameter is ignored here. Instead, the fixed 64dp bottom
        // padding leaves space below the last scrolled item.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 64.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.size(16.dp))

            Text(
                text = if (reviewViewModel.isNewInspection == true) "Review" else "Edit",
                style = typography.h1,
                modifier = Modifier.padding(start = 16.dp)
            )

            Spacer(modifier = Modifier.size(16.dp))

            // Modifier order matters: the first horizontal padding insets the gray band from the
            // screen edges. The vertical padding after background lies inside the gray area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(Color.LightGray)
                    .padding(vertical = 4.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = "Information",
                    style = typography.h2,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .background(Color.LightGray)
                )
            }

            Spacer(modifier = Modifier.size(8.dp))

            // Each key is looked up in its view model table, and a key absent from the table shows
            // as empty text rather than failing.
            TextListItem(title = "Site", text = reviewViewModel.locTable[inspection.loc] ?: "")
            TextListItem(title = "Equipment", text = reviewViewModel.eqTable[inspection.equip] ?: "")
            TextListItem(title = "Display", text = reviewViewModel.dsTable[inspection.ds] ?: "")

            Spacer(modifier = Modifier.size(16.dp))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(Color.LightGray)
                    .padding(vertical = 4.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = "Reading",
                    style = typography.h2,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .background(Color.LightGray)
                )
            }

            Spacer(modifier = Modifier.size(8.dp))

            // Every '.' in the stored date becomes '/', and the time is appended after a single
            // space.
            TextListItem(
                title = "Reading date",
                text = "${inspection.date?.replace('.', '/')} ${inspection.time}"
            )
            // The image row appears only when image bytes exist. The bytes are decoded into a
            // bitmap again on every recomposition, since the result is not remembered.
            inspection.image?.let {
                BitmapListItem(
                    title = "Image",
                    bitmap = ByteArrayExt.toBitmap(it)
                )
            }
            // An edit sets both valueManual and valueFinal to the typed text, so the field keeps
            // showing it through valueFinal. It also records the current date and time, joined by
            // a space, as the view model's update stamp.
            TextFieldListItem(
                title = "Value",
                text = inspection.valueFinal ?: "",
                onTextFieldChanged = {
                    inspection.valueManual = it
                    inspection.valueFinal = it
                    reviewViewModel.updateDateTime =
                        DateTimeUtils.currentStringDate + " " + DateTimeUtils.currentStringTime
                }
            )

            // The whole audit block, header and row alike, is skipped when lastUpdated is null.
            if (inspection.lastUpdated != null) {
                Spacer(modifier = Modifier.size(16.dp))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .background(Color.LightGray)
                        .padding(vertical = 4.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(
                        text = "Audit",
                        style = typography.h2,
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .background(Color.LightGray)
                    )
                }

                Spacer(modifier = Modifier.size(8.dp))
                // Dots in the last-updated text are turned into slashes, the same way as the
                // reading date.
                TextListItem(title = "Last Updated", text = inspection.lastUpdated?.replace('.', '/') ?: "")
            }
        }
    }
}
