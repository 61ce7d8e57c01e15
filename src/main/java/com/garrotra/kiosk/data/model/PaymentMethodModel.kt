/*
 * Gson maps the JSON key card_present to a CardPresentModel here.
 */
package com.garrotra.kiosk.data.model

import com.google.gson.annotations.SerializedName

    data class PaymentMethodModel(@SerializedName("card_present") val cardPresent: CardPresentModel)
