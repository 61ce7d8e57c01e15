/*
 * Sealed event type whose only subtype asks to navigate to a route string.
 */
package com.garrotra.kiosk.data.state

sealed class BusinessListEvent {

    data class OnNextScreen(val route: String):BusinessListEvent()

}
