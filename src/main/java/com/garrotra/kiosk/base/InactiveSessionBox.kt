/*
 * Shows the idle-session dialog inside a full-screen, invisible tap target and routes its three
 * outcomes back into state the caller passes in. A tap outside the dialog, the dialog's dismiss
 * and its timeout each set showInactiveDialog to false, but they differ in what else they do: only
 * the tap and the timeout reset remainingSeconds, and only the timeout navigates away.
 */
package com.garrotra.kiosk.base

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.garrotra.kiosk.ui.inactivity_timer.InactivityController
import com.garrotra.kiosk.ui.menu_page.InactiveSessionDialog

/**
 * Full-screen surface around the idle-session dialog: a tap anywhere
 * hides the dialog, resets the countdown and counts as user interaction.
 */
@Suppress("FunctionName")
internal class InactiveSessionBox(
    private val inactivityController: InactivityController,
    private val showInactiveDialog: MutableState<Boolean>,
    private val remainingSeconds: MutableIntState,
    private val totalSeconds: Int,
    private val controller: NavHostController,
) {
    @Suppress("CyclomaticComplexMethod", "LongMethod", "FunctionNaming")
    @Composable
    operator fun invoke() {
        // The tap target has no ripple because indication is null, and the interaction source is
        // remembered so it stays the same across recompositions; a tap restores the full
        // countdown, for example 3 back to totalSeconds of 30, before reporting the interaction.
        Box(
            modifier = Modifier.fillMaxSize().clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    showInactiveDialog.value = false
                    remainingSeconds.intValue = totalSeconds
                    inactivityController.onUserInteraction()
                },
            ),
            contentAlignment = Alignment.TopStart,
        ) {
            // onDismiss leaves remainingSeconds as it is, so the next showing starts from the
            // partly used count unless something else resets it; onTimeout resets the count and
            // opens the ads screen with popUpTo(0), which clears the existing back stack.
            InactiveSessionDialog(
                remainingSeconds = remainingSeconds.intValue,
                totalSeconds = totalSeconds,
                onTimeout = {
                    showInactiveDialog.value = false
                    remainingSeconds.intValue = totalSeconds
                    controller.navigate("FullScreenAdsScreen") { popUpTo(0) }
                },
                onDismiss = {
                    showInactiveDialog.value = false
                    inactivityController.onUserInteraction()
                },
            )
        }
    }
}
