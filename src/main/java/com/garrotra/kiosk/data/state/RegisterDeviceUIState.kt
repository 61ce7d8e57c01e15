/*
 * Immutable snapshot of register-device screen input, loading and error flags; produce changes
 * through copy().
 */
package com.garrotra.kiosk.data.state

import androidx.compose.runtime.Stable

@Stable
data class RegisterDeviceUIState(
    val deviceName: String = "",
    val isError: Boolean = false,
    val isLoading: Boolean = false,
    val isDeviceNotFound: Boolean = false,
    val isDeviceNotApproved: Boolean = false,
    val error: String = ""
)
