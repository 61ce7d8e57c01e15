/*
 * Pull-data screen display state; its defaults describe no loading, no error and no selected
 * business.
 */
package com.garrotra.kiosk.data.state

import com.garrotra.kiosk.data.model.BusinessModel

data class PullDataUIState(
    val isError: Boolean = false,
    val isLoading: Boolean = false,
    val error: String = "",
    val title: String = "",
    val selectedBusiness: BusinessModel? = null

)
