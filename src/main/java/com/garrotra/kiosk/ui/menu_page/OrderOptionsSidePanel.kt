/*
 * Shows a modal dialog with two fixed order actions, each drawn as a tappable row tinted with the
 * view model's primary color. Picking a row passes its label to onOptionSelected. The dialog never
 * closes itself: the close icon and the dialog's own dismiss request both call onDismiss, and the
 * caller must hide it from either callback.
 */
package com.garrotra.kiosk.ui.menu_page

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garrotra.kiosk.ui.theme.white
import com.garrotra.kiosk.ui.utils.ADD_COMMENT
import com.garrotra.kiosk.ui.utils.EDIT_CUSTOMER
import com.garrotra.kiosk.ui.utils.toComposeColor

@Composable
fun OrderOptionsSimpleDialog(
    viewModel: MenuViewModel,
    onDismiss: () -> Unit,
    onOptionSelected: (String) -> Unit
) {
    // The list order is the on-screen order, and these labels are also the values passed to
    // onOptionSelected.
    val options = listOf(EDIT_CUSTOMER, ADD_COMMENT)
    var selectedOption by remember { mutableStateOf<String?>(null) }

    // confirmButton is empty, so the dialog has no action buttons; tapping outside it or pressing
    // back triggers onDismissRequest.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        title = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Order Options", style = MaterialTheme.typography.titleLarge
                )
                // The weighted spacer takes up the remaining width, which pushes the close icon to
                // the row's far edge.
                Spacer(Modifier.weight(1f))
                // With a null content description, accessibility services get no label for this
                // close control.
                Icon(
                    Icons.Default.Close,
                    null,
                    modifier = Modifier
                        .clickable {
                            onDismiss()
                        }
                        .size(35.dp)
                )
            }
        },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                options.forEach { option ->
                    val isSelected = option == selectedOption
                    // Modifier order matters here. clickable comes first, so the outer 16/12 dp
                    // padding is tappable too. The background is applied after that padding, so
                    // the rounded color block sits inset, and the final 12 dp padding spaces the
                    // text inside it.
                    Text(
                        text = option,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // This records the choice and hands the label to the caller, but
                                // the dialog stays open unless the caller removes it.
                                selectedOption = option
                                onOptionSelected(option)
                            }
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                            .background(
                                viewModel.primaryColorCode.value.toComposeColor(),
                                RoundedCornerShape(10.dp)
                            )
                            .padding(12.dp),
                        color = white,
                        style = MaterialTheme.typography.bodyLarge
                    )

                }
            }
        }
    )
}
