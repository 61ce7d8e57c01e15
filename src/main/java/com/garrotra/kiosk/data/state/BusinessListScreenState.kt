/*
 * Holds the business list screen's states: only NavigateToNextScreen, carrying a route, is a
 * BusinessListScreenState, while ClickOnSubmit and OnError extend BusinessListEvent.
 */
package com.garrotra.kiosk.data.state

sealed class BusinessListScreenState {

    data object ClickOnSubmit: BusinessListEvent()

    data class NavigateToNextScreen(val route: String):BusinessListScreenState()

    data class OnError(val isError: Boolean, val title: String = "Error", val error: String = "", var isEmailError: Boolean = false):BusinessListEvent()

}
