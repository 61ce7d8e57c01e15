/*
 * Holds the full-screen ads states: only NavigateToNextScreen is a FullScreenAdsState, while
 * ClickOnSubmit and OnError extend MenuPageEvent.
 */
package com.garrotra.kiosk.data.state

sealed class FullScreenAdsState {

    data object ClickOnSubmit: MenuPageEvent()

    data class NavigateToNextScreen(val route: String):FullScreenAdsState()

    data class OnError(val isError: Boolean, val title: String = "Error", val error: String = "", var isEmailError: Boolean = false):MenuPageEvent()

}
