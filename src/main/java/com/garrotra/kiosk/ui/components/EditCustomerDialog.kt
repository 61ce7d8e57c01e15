/*
 * Shows a dialog for editing a customer's name and mobile number. Edits are kept in local state,
 * seeded from the initial values. Save passes the trimmed values to onSave. Cancel, or dismissing
 * the dialog, calls onDismiss, and onSave is not called.
 */
package com.garrotra.kiosk.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

@Composable
fun EditCustomerDialog(
    initialName: String,
    initialMobile: String,
    onDismiss: () -> Unit,
    onSave: (String, String) -> Unit
) {
    // The remember calls have no keys, so the seeds are read only once. If initialName or
    // initialMobile change while the dialog stays composed, the fields keep the user's current
    // edits.
    var name by remember { mutableStateOf(initialName) }
    var mobile by remember { mutableStateOf(initialMobile) }

    // Nothing here hides the dialog after Save, so the caller controls when it closes.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {},
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LabelWithTextField(
                    label = "Customer Name",
                    placeholder = "Customer Name",
                    error = "",
                    value = name,
                    onValueChange = { name = it }
                )
                Spacer(modifier = Modifier.height(15.dp))
                val keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                )
                // The numeric keyboard alone does not block other characters, such as pasted text.
                // This filter drops every non-digit on each change, so "+1 555-01" is stored as
                // "155501".
                LabelWithTextField(
                    label = "Mobile Number",
                    placeholder = "Mobile Number",
                    error = "",
                    value = mobile,
                    onValueChange = {
                        mobile = it.filter { char -> char.isDigit() }
                    },
                    keyboardOptions = keyboardOptions
                )
            }
        },
        confirmButton = {
            TextButton(onClick = { onSave(name.trim(), mobile.trim()) }) {
                // The name is trimmed on save, so "  Ann " is saved as "Ann".
                Text("Save")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
        },
    )
}
