/*
 * Holds one payment link as text, nullable but empty by default.
 */
package com.garrotra.kiosk.data.model

data class PaymentLinkModel(
    var payment_link: String? = "",
)
