/*
 * Shows an empty Scaffold as a blank placeholder screen.
 */
package com.jalritia.inspectionrounds.screens.inspectionshistory.views

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable

@Composable
internal fun LoadingScreen() {
    Scaffold {

    }
}
