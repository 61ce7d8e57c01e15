/*
 * Sealed event type whose only subtype asks to navigate to a route string.
 */
package com.garrotra.kiosk.data.state

sealed class FullScreenAdsEvent {

    data class OnNextScreen(val route: String):FullScreenAdsEvent()

}
