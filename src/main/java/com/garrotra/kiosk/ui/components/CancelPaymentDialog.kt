package com.garrotra.kiosk.ui.components

import androidx.compose.runtime.Composable
import com.garrotra.kiosk.ui.dialogs.CustomAlertDialog

/**
 * Asks the user to confirm: Confirm calls okClicked, Close or a tap outside calls dismissClicked.
 */
@Composable
fun CancelPaymentDialog(okClicked: () -> Unit, dismissClicked: () -> Unit) {
    // The prompt text is fixed, so every use asks the same question.
    CustomAlertDialog(
        text = "Are you sure?",
        isFromConfirmation = true,
        onDismissRequest = dismissClicked,
        onConfirmation = okClicked
    )
}
