/*
 * Wraps app content in a full-screen box that reports every pointer and key event to the
 * InactivityController, resetting its idle clock.
 */
package com.garrotra.kiosk.ui.inactivity_timer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.pointer.pointerInput

@Composable
fun AppRoot(
    inactivityController: InactivityController,
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // The loop ends only when the pointerInput coroutine is cancelled; with a Unit
                // key, that happens only when this box leaves composition.
                awaitPointerEventScope {
                    while (true) {
                        // Events are awaited but never consumed, so child content still handles
                        // them.
                        awaitPointerEvent()
                        inactivityController.onUserInteraction()
                    }
                }
            }
            .onPreviewKeyEvent {
                inactivityController.onUserInteraction()
                false // returning false lets the event continue to the UI
            },
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}
