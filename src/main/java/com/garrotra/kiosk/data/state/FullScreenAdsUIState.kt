/*
 * Immutable snapshot of the full-screen ads view; the defaults describe an idle, error-free screen
 * with nothing selected.
 */
package com.garrotra.kiosk.data.state

import com.garrotra.kiosk.data.model.BusinessModel

data class FullScreenAdsUIState(
    val isError: Boolean = false,
    val isLoading: Boolean = false,
    val error: String = "",
    val title: String = "",
    val searchText: String = "",
    val selectedBusiness: BusinessModel? = null
)
