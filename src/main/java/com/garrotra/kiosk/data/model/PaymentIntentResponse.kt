/*
 * Gson maps the JSON key payment_intent to a ClientSecretModel here.
 */
package com.garrotra.kiosk.data.model

import com.google.gson.annotations.SerializedName

    data class PaymentIntentResponse(@SerializedName("payment_intent")val clientSecretModel: ClientSecretModel)
