/*
 * Wraps the list of payment capture results found under the data key.
 */
package com.garrotra.kiosk.data.model

import com.google.gson.annotations.SerializedName

data class CapturePaymentChargeResponse(
    @SerializedName("data")
    val data: ArrayList<CapturePaymentDataResponse> = arrayListOf()
)
