/*
 * Holds the captured payment's method details, read from the payment_method_details key.
 */
package com.garrotra.kiosk.data.model

import com.google.gson.annotations.SerializedName

data class CapturePaymentDataResponse(
    @SerializedName("payment_method_details")
    val paymentMethodDetails: PaymentMethodModel
)
