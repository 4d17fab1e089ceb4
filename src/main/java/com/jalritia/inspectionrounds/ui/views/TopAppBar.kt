/*
 * Draws the app's header bar in two variants: one showing only the logo, and one that adds a menu
 * button on the right that opens a dropdown of three navigation entries. The variant with actions
 * keeps a single remembered boolean for whether the dropdown is open. The icon button sets it, and
 * each item calls its caller-supplied callback and then clears it. Navigation itself is left to
 * the caller, so the bar holds no state beyond that flag. Two previews render each variant inside
 * the app theme.
 */
package com.jalritia.inspectionrounds.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jalritia.inspectionrounds.R
import com.jalritia.inspectionrounds.ui.theme.InspectionRoundsTheme

/**
 * Description composable that contains the app logo and allows access to the various menus
 */
@Composable
fun TopAppBarWithActions(
    onInspectionHistoryClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onManageDataClick: () -> Unit
) {
    // The flag survives recomposition through remember but starts false whenever the composable
    // enters composition, so the menu begins closed each time the bar appears.
    var showDropDown by remember { mutableStateOf(false) }
    Surface(elevation = 8.dp) {
        // SpaceBetween pushes the logo to the left edge and the menu box to the right edge of the
        // full-width 64dp row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .background(Color.White),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // A null contentDescription marks the logo as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = R.drawable.ic_firststepai),
                contentDescription = null,
                modifier = Modifier
                    .width(150.dp)
                    .padding(start = 16.dp)
            )
            // Wrapping the button and the menu in one box anchors the dropdown to the button's
            // position.
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                IconButton(onClick = { showDropDown = true }) {
                    Icon(Icons.Default.Menu, "", tint = Color.Gray)
                }
                // Tapping outside or pressing back triggers onDismissRequest, which only closes
                // the menu and invokes no callback.
                DropdownMenu(
                    expanded = showDropDown,
                    onDismissRequest = { showDropDown = false }
                ) {
                    // The callback runs first and the flag is cleared after it returns, so the
                    // menu closes on the next recomposition.
                    DropdownMenuItem(onClick = {
                        onInspectionHistoryClick()
                        showDropDown = false
                    }) {
                        Text("View inspection history")
                    }
                    DropdownMenuItem(onClick = {
                        onSettingsClick()
                        showDropDown = false
                    }) {
                        Text("Settings")
                    }
                    DropdownMenuItem(onClick = {
                        onManageDataClick()
                        showDropDown = false

                    }) {
                        Text("Manage data")
                    }
                }
            }
        }
    }
}

/**
 * Description a composable that contains just the app logo
 */
@Composable
fun TopAppBar() {
    Surface(elevation = 8.dp) {
        // This is the same row layout as the bar with actions, but with a single child
        // SpaceBetween leaves the logo at the start.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .background(Color.White),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_firststepai),
                contentDescription = "",
                modifier = Modifier
                    .width(150.dp)
                    .padding(start = 16.dp)
            )
        }
    }
}


/**
 * Description preview for top app bar composable
 */
@Preview
@Composable
fun TopAppBar_Preview() {
    InspectionRoundsTheme {
        TopAppBar()
    }
}

/**
 * Description preview for top app bar with actions composable
 */
@Preview
@Composable
fun TopAppBarWithActions_Preview() {
    InspectionRoundsTheme {
        // Empty lambdas let the button render without navigating; the dropdown starts closed, so
        // its items do not appear in the static preview.
        TopAppBarWithActions({}, {}, {})
    }
}
