/*
 * Draws one history row as text cells with fixed widths, with a clickable View cell at the end.
 * The sync flag shows as Yes or No, and its color is chosen from the same flag.
 */
package com.jalritia.inspectionrounds.screens.inspectionshistory.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.jalritia.inspectionrounds.ui.theme.orangeDark
import com.jalritia.inspectionrounds.ui.theme.typography

/**
 * One row of the history table, its columns under the header's Date, Time, Loc, Equip, Sync and
 * View.
 */
@Composable
fun InspectionItem(
    date: String,
    time: String,
    loc: String,
    equip: String,
    synced: Boolean,
    onClick: () -> Unit
) {
    // Start padding is 24 dp and end padding 16 dp. The last cell has no width set, so it takes
    // whatever space remains.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a fixed width, a longer date wraps inside its 100 dp instead of pushing later cells
        // right.
        Text(date, style = typography.body2, modifier = Modifier.width(100.dp))
        Text(time, style = typography.body2, modifier = Modifier.width(64.dp))
        Text(loc, style = typography.body2, modifier = Modifier.width(70.dp))
        Text(equip, style = typography.body2, modifier = Modifier.width(67.dp))
        // Label and color both come from synced, so Yes and No always differ in color as well as
        // in text.
        Text(
            if (synced) "Yes" else "No",
            style = typography.body2,
            color = if (synced) Color(0xFF2E7D32) else Color.Red,
            modifier = Modifier.width(38.dp)
        )
        // Only this cell takes clicks. Padding placed after clickable lies inside the clickable
        // area, so the 12 dp above and below can be tapped too.
        Text(
            "View",
            style = typography.body2,
            color = orangeDark,
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(vertical = 12.dp)
        )
    }
}
