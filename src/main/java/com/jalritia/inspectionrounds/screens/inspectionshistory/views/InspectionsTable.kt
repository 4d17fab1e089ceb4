/*
 * Renders inspection history as a table: a grey header row of column labels sits above a lazily
 * composed list with one InspectionItem per Inspection. Nullable date, time, location and
 * equipment fields become display strings before they reach a row. Each row gets a click callback
 * bound to its own inspection.
 */
package com.jalritia.inspectionrounds.screens.inspectionshistory.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jalritia.inspectionrounds.domain.dto.Inspection
import com.jalritia.inspectionrounds.ui.theme.InspectionRoundsTheme
import com.jalritia.inspectionrounds.ui.theme.typography

@Composable
fun InspectionsTable(
    inspectionsItems: List<Inspection>,
    onItemClick: (Inspection) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The horizontal padding comes before background, so the grey band is inset 16dp on each
        // side. The vertical padding comes after it, so the 8dp stays inside the grey.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(Color.LightGray)
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.width(8.dp))
            Text("Date", style = typography.subtitle1)
            // Header gaps are fixed dp widths rather than weights, so label positions do not adapt
            // to screen width or font scale.
            Spacer(modifier = Modifier.width(76.dp))
            Text("Time", style = typography.subtitle1)
            Spacer(modifier = Modifier.width(38.dp))
            Text("Loc", style = typography.subtitle1)
            Spacer(modifier = Modifier.width(50.dp))
            Text("Equip", style = typography.subtitle1)
            Spacer(modifier = Modifier.width(36.dp))
            Text("Sync", style = typography.subtitle1)
            Spacer(modifier = Modifier.width(12.dp))
            Text("View", style = typography.subtitle1)
        }
        // The bottom content padding leaves 100dp of empty scroll space after the last row.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth(),
            contentPadding = PaddingValues(bottom = 100.dp)
        ) {
            // Rows are generated by index without keys, so Compose identifies each row by its
            // position in the list.
            items(inspectionsItems.size) { index ->
                val item = inspectionsItems[index]
                // Every '.' in the date becomes '/', and null fields show as empty strings. The
                // click lambda captures this row's item, so the callback reports the exact
                // inspection tapped.
                InspectionItem(
                    date = item.date?.replace('.', '/') ?: "",
                    time = item.time.orEmpty(),
                    loc = item.loc.orEmpty(),
                    equip = item.equip.orEmpty(),
                    synced = item.synced,
                    onClick = { onItemClick(item) }
                )
            }
        }
    }
}

@Preview
@Composable
fun InspectionsTable_Preview() {
    // The preview applies the theme but draws no table content.
    InspectionRoundsTheme {

    }
}
