/*
 * Sealed state for the register-device screen; its only direct case is NavigateToNextScreen, since
 * the other nested classes extend RegisterDeviceScreenEvent.
 */
package com.garrotra.kiosk.data.state

import androidx.compose.runtime.Stable

@Stable
sealed class RegisterDeviceScreenState {

    data object ClickOnAddDevice: RegisterDeviceScreenEvent()

    data class NavigateToNextScreen(
        val route: String,
    ): RegisterDeviceScreenState()

    data class OnDeviceNameChange(
        val deviceName: String,
    ): RegisterDeviceScreenEvent()

    /**
     * Only isError must be given; title, error and isEmailError fall back to defaults.
     */
    data class OnError(
        val isError: Boolean,
        val title: String = "Error",
        val error: String = "",
        var isEmailError: Boolean = false
    ): RegisterDeviceScreenEvent()
}
