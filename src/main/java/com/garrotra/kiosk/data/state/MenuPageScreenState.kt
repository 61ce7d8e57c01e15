/*
 * Holds menu page messages: search and instruction text changes, a submit click, error details and
 * a route for navigation.
 */
package com.garrotra.kiosk.data.state

sealed class MenuPageScreenState {
    data class onSearchTextChanged(val searchText: String) : MenuPageEvent()
    data class onItemInstructions(val itemInstructions: String) : MenuPageEvent()

    data object ClickOnSubmit : MenuPageEvent()

    /**
     * Only isError is required; the other fields have defaults.
     */
    data class OnError(
        val isError: Boolean,
        val title: String = "Error",
        val error: String = "",
        var isEmailError: Boolean = false,
    ) : MenuPageEvent()

    data class NavigateToNextScreen(val route: String) : MenuPageScreenState()
}
