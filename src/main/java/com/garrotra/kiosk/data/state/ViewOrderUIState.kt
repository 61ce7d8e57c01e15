/*
 * Immutable snapshot of the view-order screen: loading and error flags with message and title,
 * current search text and an optional selected business.
 */
package com.garrotra.kiosk.data.state

import androidx.compose.runtime.Stable
import com.garrotra.kiosk.data.model.BusinessModel

@Stable
data class ViewOrderUIState(
    val isError: Boolean = false,
    val isLoading: Boolean = false,
    val error : String = "",
    val title : String = "",
    val searchText : String = "",
    val selectedBusiness: BusinessModel? = null,
)
