/*
 * Wraps one message string from a payment capture, empty by default.
 */
package com.garrotra.kiosk.data.model

data class CapturePaymentResponse(
    val msg: String = ""
)
