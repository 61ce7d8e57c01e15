package com.garrotra.kiosk.navigation

import android.util.Log
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.garrotra.kiosk.base.InactiveSessionBox
import com.garrotra.kiosk.base.MainActivityContent
import com.garrotra.kiosk.ui.inactivity_timer.InactivityController

/**
 * Length of the countdown in seconds; remainingSeconds starts at this value and is reset to it.
 */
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
    // The route shown, for the host's log
    DisposableEffect(navController) {
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            Log.i("AppNavHost", destination.route.orEmpty())
        }
        navController.addOnDestinationChangedListener(listener)
        // Removing the listener on dispose stops a replaced or disposed controller from logging
        // routes.
        onDispose { navController.removeOnDestinationChangedListener(listener) }
    }
    // Each time the dialog closes the countdown starts again from the full time.
    LaunchedEffect(showInactiveDialog.value) {
        if (!showInactiveDialog.value) remainingSeconds.intValue = INACTIVE_COUNTDOWN_SECONDS
    }
    // Remembered per navController, so one content instance is reused across recompositions; it
    // gets the remembered states and sees their changes.
    val content = remember(navController) {
        MainActivityContent(inactivityController, navController, showInactiveDialog, remainingSeconds)
    }
    Scaffold { innerPadding -> content(innerPadding) }
    if (showInactiveDialog.value) {
        // The remember sits inside the if, so it is dropped whenever the dialog closes and the box
        // is built anew each time the dialog reappears.
        remember(navController) {
            InactiveSessionBox(
                inactivityController, showInactiveDialog, remainingSeconds, INACTIVE_COUNTDOWN_SECONDS, navController,
            )
        }()
    }
}
