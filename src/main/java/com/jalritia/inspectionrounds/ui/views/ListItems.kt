/*
 * Provides labeled rows in which ListItemRow places a subtitle1 title at the left and the given
 * content at the right. The variants show plain text, an editable field, a digits-only percent
 * field, a full-width image below the title, or a colored button. Both editable variants keep
 * their own text state and report each accepted change through a callback, so the caller keeps its
 * own copy of the value.
 */
package com.jalritia.inspectionrounds.ui.views

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.jalritia.inspectionrounds.ui.theme.typography

@Composable
private fun ListItemRow(title: String, content: @Composable () -> Unit) {
    // SpaceBetween pushes the title and the content to opposite edges of the padded row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, style = typography.subtitle1)
        content()
    }
}

@Composable
fun TextListItem(title: String, text: String, color: Color = Color.Black) {
    // color applies only to the value text; the title keeps subtitle1's color.
    ListItemRow(title) { Text(text, color = color) }
}

/**
 * The field keeps what is typed, since the text it starts from is not read again.
 */
@Composable
fun TextFieldListItem(
    title: String,
    text: String,
    onTextFieldChanged: (String) -> Unit,
    enabled: Boolean = true
) {
    var value by remember { mutableStateOf(text) }
    ListItemRow(title) {
        // Every keystroke passes on the full text, including an empty string when the field is
        // cleared, unlike PercentFieldListItem.
        OutlinedTextField(
            value = value,
            onValueChange = {
                value = it
                onTextFieldChanged(it)
            },
            enabled = enabled,
            singleLine = true,
            modifier = Modifier.padding(start = 16.dp)
        )
    }
}

/**
 * Takes digits only; an empty field is kept on screen but not handed on, as it holds no percent.
 */
@Composable
fun PercentFieldListItem(title: String, text: String, onChange: (String) -> Unit) {
    // As in TextFieldListItem, text only seeds the state; later values of text are ignored.
    var value by remember { mutableStateOf(text) }
    ListItemRow(title) {
        OutlinedTextField(
            value = value,
            onValueChange = { typed ->
                if (typed.all { it.isDigit() }) {
                    // This branch is also reached for empty text, because all() holds when there
                    // are no characters. Example: typing 7 and then 7a rejects the a, so 7 stays;
                    // clearing it shows an empty field while onChange last received 7. isDigit
                    // also accepts digits from other scripts, and minus signs and decimal points
                    // are refused.
                    value = typed
                    if (typed.isNotEmpty()) onChange(typed)
                }
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            trailingIcon = { Text("%") },
            modifier = Modifier.padding(start = 16.dp)
        )
    }
}

@Composable
fun BitmapListItem(title: String, bitmap: Bitmap) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // An empty content lambda leaves only the title in the row, so the image sits on its own
        // line below it.
        ListItemRow(title) {}
        // The title also serves as the image's content description, so tests can find the image by
        // that text.
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        )
    }
}

@Composable
fun ButtonListItem(title: String, buttonText: String, color: Color, onClick: () -> Unit) {
    ListItemRow(title) {
        // The text is forced to white over whatever background color is given.
        Button(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(backgroundColor = color, contentColor = Color.White)
        ) {
            Text(buttonText)
        }
    }
}
