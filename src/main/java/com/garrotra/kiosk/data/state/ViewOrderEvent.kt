/*
 * View-order event type with one case, which carries a destination route.
 */
package com.garrotra.kiosk.data.state

import androidx.compose.runtime.Stable

@Stable
sealed class ViewOrderEvent {
    data class OnNextScreen(
        val route: String
    ): ViewOrderEvent()
}
