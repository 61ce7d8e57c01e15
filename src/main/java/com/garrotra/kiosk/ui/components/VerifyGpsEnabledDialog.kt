/*
 * Checks once whether GPS is on through the view model, calls onGpsEnabled if it is, and otherwise
 * shows a dialog that can open the system location settings.
 */
package com.garrotra.kiosk.ui.components

import android.content.Intent
import android.provider.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.garrotra.kiosk.ui.menu_page.MenuViewModel

@Composable
fun VerifyGpsEnabledDialog(
    viewModel: MenuViewModel,
    onGpsEnabled: () -> Unit,
    modifier: Modifier = Modifier
){
    val context = LocalContext.current;
    var showDialog by remember { mutableStateOf(false) }

    // Keyed on Unit, this runs only on first composition, so the check is not repeated when the
    // user returns from settings.
    LaunchedEffect(Unit) {
        val isEnabled = viewModel.isGpsEnabled(context)
        if (isEnabled) {
            onGpsEnabled()
        } else {
            showDialog = true
        }
    }

    if (showDialog) {
        // The empty dismiss handler keeps the dialog open on outside taps or back presses, so only
        // the two buttons hide it.
        AlertDialog(
            onDismissRequest = { },
            title = { Text(text = "GPS Disabled") },
            text = { Text(text = "To enable GPS right now, please go to your device settings.") },
            confirmButton = {
                TextButton(onClick = {
                    context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    showDialog = false
                }) {
                    // Neither button calls onGpsEnabled; both only hide the dialog, and this one
                    // also opens the location settings screen.
                    Text("Go to Settings")
                }
            },
            dismissButton = {
                TextButton(onClick = { showDialog = false }) {
                    Text("Cancel")
                }
            },
            modifier = modifier
        )
    }
}
