/*
 * Register-device screen event type with one case, which carries a destination route.
 */
package com.garrotra.kiosk.data.state

import androidx.compose.runtime.Stable

@Stable
sealed class RegisterDeviceScreenEvent {

    data class OnNextScreen(
        val route: String,
    ): RegisterDeviceScreenEvent()
}
