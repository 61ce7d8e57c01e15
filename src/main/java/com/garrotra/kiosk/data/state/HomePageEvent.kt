/*
 * One-case event type that carries the route the home page should navigate to.
 */
package com.garrotra.kiosk.data.state

sealed class HomePageEvent {
    data class OnNextScreen(val route: String) : HomePageEvent()
}
