/*
 * Composes the main screen inside AppRoot and runs the idle flow alongside the NavHost. When the
 * watcher's callback fires, it sets showInactiveDialog to true. That change restarts the keyed
 * effect, which counts remainingSeconds down once per second and then opens the ads screen. If
 * anything sets the flag back to false, the running countdown is cancelled because its key
 * changes.
 */
package com.garrotra.kiosk.base

import android.util.Log
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.garrotra.kiosk.navigation.NavHost
import com.garrotra.kiosk.ui.inactivity_timer.AppRoot
import com.garrotra.kiosk.ui.inactivity_timer.InactivityController
import com.garrotra.kiosk.ui.inactivity_timer.InactivityRouteHandler
import com.garrotra.kiosk.ui.inactivity_timer.InactivityWatcher
import kotlinx.coroutines.delay

/**
 * Scaffold content of the main activity: wires the app's [NavHost]
 * and the inactivity flow (route handling, idle watcher and the
 * countdown that leads back to the ads screen) into [AppRoot].
 */
@Suppress("FunctionName")
internal class MainActivityContent(
    private val inactivityController: InactivityController,
    private val controller: NavHostController,
    private val showInactiveDialog: MutableState<Boolean>,
    private val remainingSeconds: MutableIntState,
) {
    @Suppress("CyclomaticComplexMethod", "LongMethod", "FunctionNaming")
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        AppRoot(inactivityController) {
            // These strings are compared as route names, so they must match the routes used with
            // the controller exactly, like "FullScreenAdsScreen" below.
            InactivityRouteHandler(
                navController = controller,
                inactivityController = inactivityController,
                ignoredRoutes = setOf(
                    "Splash",
                    "Home_Page",
                    "FullScreenAdsScreen",
                    "Login",
                    "OTPVerification",
                ),
            )
            // Keying on the flag cancels and relaunches this block on every change; while the flag
            // is false the block does nothing. For example, a remainingSeconds of 10 leads to
            // navigation after about 10 seconds, while a value of 0 or less skips the loop and
            // navigates at once.
            LaunchedEffect(showInactiveDialog.value) {
                if (showInactiveDialog.value) {
                    while (remainingSeconds.intValue > 0) {
                        delay(1000L)
                        remainingSeconds.intValue = remainingSeconds.intValue - 1
                    }
                    // The counter is not reset here, so the next countdown starts from whatever
                    // value the caller leaves in remainingSeconds.
                    showInactiveDialog.value = false
                    controller.navigate("FullScreenAdsScreen") { popUpTo(0) }
                }
            }
            InactivityWatcher(
                controller = inactivityController,
            ) {
                // This logs at error level on every trigger, before the flag is set.
                Log.e(
                    "showInactiveDialog",
                    "showInactiveDialog ${showInactiveDialog.value}",
                )
                showInactiveDialog.value = true
            }

            // The Scaffold's inner padding is applied only to the navigation content.
            NavHost(
                modifier = Modifier
                    .padding(innerPadding),
                navController = controller,
            )
        }
    }
}
