/*
 * Holds nullable brand and last4 strings, each defaulting to empty.
 */
package com.garrotra.kiosk.data.model

data class CardPresentModel(
    val brand: String? = "",
    val last4: String? = ""
)
