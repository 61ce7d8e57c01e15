/*
 * Carries one client_secret string, which defaults to an empty string.
 */
package com.garrotra.kiosk.data.model

data class ClientSecretModel(
    val client_secret: String = ""
)
