/*
 * Immutable home-page view state; the defaults mean idle, no error, no device problems and no
 * business selected.
 */
package com.garrotra.kiosk.data.state

import com.garrotra.kiosk.data.model.BusinessModel

data class HomePageUIState(
    val isError: Boolean = false,
    val isLoading: Boolean = false,
    val error: String = "",
    val title: String = "",
    val deviceName: String = "",
    val isDeviceNotFound: Boolean = false,
    val isDeviceNotApproved: Boolean = false,
    val selectedBusiness: BusinessModel? = null
)
