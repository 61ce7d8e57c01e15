/*
 * Shows a modal dialog for entering an order comment, but only while the caller passes show as
 * true. The typed text lives in local state seeded from initialComment. Closing the dialog is left
 * to the caller through onDismiss.
 */
package com.garrotra.kiosk.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garrotra.kiosk.R
import com.garrotra.kiosk.ui.theme.black111315

@Composable
fun OrderCommentDialog(
    show: Boolean,
    initialComment: String = "",
    onDismiss: () -> Unit,
    onSave: (String) -> Unit
) {
    // Returning before remember drops the state from the composition while the dialog is hidden,
    // so each time it reopens the field starts again from initialComment.
    if (!show) return
    // initialComment is read only when the state is first created, so a new value passed while the
    // dialog stays open does not replace the typed text.
    var comment by remember { mutableStateOf(initialComment) }

    // Save calls onSave with the current text and then onDismiss, so the caller gets the text
    // before it hides the dialog. Cancel and taps outside only dismiss and discard the edits.
    // maxLines 4 limits the visible lines, not the text length.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Add Order Comment") },
        text = {

            val textStyle = TextStyle(
                color = black111315,
                fontSize = 18.sp,
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.inter_medium,
                        weight = FontWeight.W600
                    )
                )
            )
            OutlinedTextField(
                value = comment,
                onValueChange = { comment = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp),
                textStyle = textStyle,
                label = { Text("Enter store notes") },
                placeholder = { Text("Enter store notes") },
                maxLines = 4
            )
        },
        confirmButton = {
            TextButton(onClick = {
                onSave(comment)
                onDismiss()
            }) { Text("Save") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        }
    )
}
