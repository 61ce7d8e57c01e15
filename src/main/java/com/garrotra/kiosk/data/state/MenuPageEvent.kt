/*
 * Sealed event set for the menu page; OnNextScreen carries the destination route.
 */
package com.garrotra.kiosk.data.state

sealed class MenuPageEvent {
    data class OnNextScreen(val route: String) : MenuPageEvent()
}
