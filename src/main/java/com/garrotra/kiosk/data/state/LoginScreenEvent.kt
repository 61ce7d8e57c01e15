/*
 * Login-screen event whose only case carries the route to navigate to.
 */
package com.garrotra.kiosk.data.state

sealed class LoginScreenEvent {
    data class OnNextScreen(val route: String) : LoginScreenEvent()
}
