/*
 * Pull-data screen messages: a submit click, error details with a default title, and a navigation
 * request carrying a route.
 */
package com.garrotra.kiosk.data.state

sealed class PullDataScreenState {

    data object ClickOnSubmit : PullDataEvent()
    data class OnError(
        val isError: Boolean,
        val title: String = "Error",
        val error: String = "",
        var isEmailError: Boolean = false,
    ) : PullDataEvent()

    data class NavigateToNextScreen(val route: String) : PullDataScreenState()
}
