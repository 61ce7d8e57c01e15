/*
 * Defines the view-order screen's events: a search-text change, an error with title, message and
 * email flag, navigation to a route, and a submit click. Each nested type extends ViewOrderEvent.
 */
package com.garrotra.kiosk.data.state

import androidx.compose.runtime.Stable

@Stable
sealed class ViewOrderScreenState {
    data class onSearchTextChanged(val searchText : String) : ViewOrderEvent()

    data class OnError(
        val isError: Boolean,
        val title: String  = "Error",
        val error : String = "",
        var isEmailError : Boolean = false
    ) : ViewOrderEvent()

    data class NavigateToNextScreen(
        val route: String
    ) : ViewOrderEvent()

    data object ClickOnSubmit : ViewOrderEvent()

}
