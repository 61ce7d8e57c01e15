/*
 * Runs a countdown after each interaction or enabled change, and calls onTimeout if the controller
 * is still timed out when it ends.
 */
package com.garrotra.kiosk.ui.inactivity_timer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay

@Composable
fun InactivityWatcher(
    controller: InactivityController,
    onTimeout: () -> Unit
) {
    // Watch for changes to lastInteractionTime
    val lastInteractionTime = controller.lastInteractionTime
    val isEnabled = controller.isEnabled

    // A change to either key cancels the pending delay, so each interaction restarts the full
    // wait.
    LaunchedEffect(lastInteractionTime, isEnabled) {
        if (!controller.isEnabled) return@LaunchedEffect

        delay(controller.timeoutMillis)

        if (controller.isTimedOut()) {
            onTimeout()
        }
    }
}
