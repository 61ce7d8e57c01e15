/*
 * Splash screen state whose only case asks for navigation to a route.
 */
package com.garrotra.kiosk.data.state

import androidx.compose.runtime.Stable

@Stable
sealed class SplashScreenState {
    data class NavigateToNextScreen(
        val route: String
    ): SplashScreenState()
}
