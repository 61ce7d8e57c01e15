/*
 * Menu page display state; building it with all defaults means not loading, no error, empty text
 * and no business selected.
 */
package com.garrotra.kiosk.data.state

import com.garrotra.kiosk.data.model.BusinessModel

data class MenuPageUIState(
    val isError: Boolean = false,
    val isLoading: Boolean = false,
    val error: String = "",
    val title: String = "",
    val searchText: String = "",
    val selectedBusiness: BusinessModel? = null,


)
