package com.garrotra.kiosk.navigation

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.compose.rememberNavController
import com.garrotra.kiosk.base.InactiveSessionBox
import com.garrotra.kiosk.base.MainActivityContent
import com.garrotra.kiosk.ui.inactivity_timer.InactivityController

private const val INACTIVE_COUNTDOWN_SECONDS = 30

/**
 * The activity's whole content: the NavHost with the inactivity handling around it (two minutes
 * idle raise the countdown dialog; at zero the kiosk goes back to the ads).
 */
@Composable
fun AppNavHost() {
    val navController = rememberNavController()
    val inactivityController = remember { InactivityController() }
    val showInactiveDialog = remember { mutableStateOf(false) }
    val remainingSeconds = remember { mutableIntStateOf(INACTIVE_COUNTDOWN_SECONDS) }
    // Each time the dialog closes the countdown starts again from the full time.
    LaunchedEffect(showInactiveDialog.value) {
        if (!showInactiveDialog.value) remainingSeconds.intValue = INACTIVE_COUNTDOWN_SECONDS
    }
    Scaffold(
        content = remember(navController) {
            MainActivityContent(inactivityController, navController, showInactiveDialog, remainingSeconds)
        },
    )
    if (showInactiveDialog.value) {
        remember(navController) {
            InactiveSessionBox(
                inactivityController, showInactiveDialog, remainingSeconds, INACTIVE_COUNTDOWN_SECONDS, navController,
            )
        }()
    }
}
