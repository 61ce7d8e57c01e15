/*
 * Holds one immutable snapshot of the login form, defaulting to empty strings, false flags and no
 * selected business, so updates go through copy.
 */
package com.garrotra.kiosk.data.state

import com.garrotra.kiosk.data.model.BusinessModel

data class LoginUIState(
    val email: String = "",
    val password: String = "",
    val isVisiblePassword: Boolean = false,
    val isError: Boolean = false,
    val isLoading: Boolean = false,
    val error: String = "",
    val errorEmail: String = "",
    val errorPassword: String = "",
    val title: String = "",
    val otp: String = "",
    val selectedBusiness: BusinessModel? = null,
)
