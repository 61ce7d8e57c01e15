/*
 * Pairs a nullable error message with an optional code defaulting to null.
 */
package com.garrotra.kiosk.data.model

data class ErrorResponse(
    val message: String?,
    val errorCode: Int? = null
)
