/*
 * Holds a mutable, nullable token string that starts empty unless set.
 */
package com.garrotra.kiosk.data.model

data class ConnectionToken(
    var token: String? = ""
)
