package com.garrotra.kiosk.ui.menu_page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.garrotra.kiosk.ui.dialogs.CustomAlertDialog

/**
 * Asks an idle customer whether they are still there while the countdown runs; Ok keeps the
 * order, and at zero the session times out.
 */
@Composable
fun InactiveSessionDialog(
    remainingSeconds: Int,
    totalSeconds: Int,
    onTimeout: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on remainingSeconds, so the check runs on every tick. onTimeout fires when the count
    // first reaches zero or below, and not again while it stays there.
    LaunchedEffect(remainingSeconds) {
        if (remainingSeconds <= 0) onTimeout()
    }
    // Tapping outside and pressing Ok both call onDismiss, so either one keeps the order.
    CustomAlertDialog(
        title = "Are you still there?",
        text = "Your order will be cleared in $remainingSeconds of $totalSeconds seconds.",
        onDismissRequest = onDismiss,
        onConfirmation = onDismiss,
    )
}
