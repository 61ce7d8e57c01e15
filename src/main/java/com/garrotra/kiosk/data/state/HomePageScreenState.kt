/*
 * Groups the home-page outcomes: a submit click, an error with a title, a message and an email
 * flag, and a navigation route.
 */
package com.garrotra.kiosk.data.state

sealed class HomePageScreenState {
    data object ClickOnSubmit : HomePageEvent()

    data class OnError(
        val isError: Boolean,
        val title: String = "Error",
        val error: String = "",
        var isEmailError: Boolean = false
    ) : HomePageEvent()

    data class NavigateToNextScreen(val route: String)  : HomePageScreenState()
}
