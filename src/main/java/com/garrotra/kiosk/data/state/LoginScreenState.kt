/*
 * Nests the login screen's input, submit, OTP and error types; only NavigateToNextScreen extends
 * LoginScreenState, and the others extend LoginScreenEvent.
 */
package com.garrotra.kiosk.data.state

sealed class LoginScreenState {
    data class OnEmailChange(val email: String) : LoginScreenEvent()
    data class OnPasswordChange(val password: String) : LoginScreenEvent()
    data object ClickOnSubmit : LoginScreenEvent()
    data object OnPasswordVisibilityChange : LoginScreenEvent()
    data class NavigateToNextScreen(val route : String) : LoginScreenState()
    /**
     * isEmailError is mutable and takes part in equals, so changing it changes equality.
     */
    data class OnError(val isError: Boolean, val title: String = "Error", val error: String = "", var isEmailError: Boolean = false ) : LoginScreenEvent()
    data class OnOtpChange(val text: String) : LoginScreenEvent()
    data object OnClickVerifyOtp : LoginScreenEvent()
}
