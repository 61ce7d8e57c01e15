/*
 * Receives the result of a card payment request and passes a successful intent and its outcome
 * flag on to the view model; on failure it instead shows the close button and a failure message.
 */
package com.garrotra.kiosk.ui.menu_page

import android.util.Log
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException

class CapturePaymentCallback(private val viewModel: MenuViewModel) : PaymentIntentCallback {
    override fun onSuccess(paymentIntent: PaymentIntent) {
        Log.e("paymentIntentResponse","paymentIntent ${paymentIntent.status}")
        // The status text is lowercased and searched for "succeeded", so a status named SUCCEEDED
        // gives true; any other status gives false and is still passed on.
        val isPaymentSuccessfull = paymentIntent.status.toString().lowercase().contains("succeeded")
        viewModel.manageStripeCardReaderResponse(paymentIntent, isPaymentSuccessfull)
    }

    override fun onFailure(e: TerminalException) {
        Log.e("Error while retriving intent", "")
        e.printStackTrace()
        viewModel.isCloseButtonVisible.value = true
        viewModel.readerMessage.value = "Payment Failed"

    }

}
