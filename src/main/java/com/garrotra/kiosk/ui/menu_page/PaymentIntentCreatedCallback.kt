/*
 * Continues the card payment flow once a payment intent exists: success records the intent on the
 * view model, prompts for a card and starts collecting the payment method with the given secret,
 * while failure shows the close button and a failure message.
 */
package com.garrotra.kiosk.ui.menu_page

import android.util.Log
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException

class PaymentIntentCreatedCallback(
    private val viewModel: MenuViewModel,
    private val paymentSecret: String
) : PaymentIntentCallback {
    override fun onSuccess(paymentIntent: PaymentIntent) {
        // The intent is kept on the view model so later steps can refer to it.
        viewModel.paymentIntentTemp = paymentIntent
        viewModel.readerMessage.value = "Please present card"
        viewModel.collectPaymentMethod(paymentIntent, paymentSecret)

    }

    override fun onFailure(e: TerminalException) {
        Log.e("Error while retriving intent", "")
        e.printStackTrace()
        viewModel.isCloseButtonVisible.value = true
        viewModel.readerMessage.value = "Payment Failed"

    }

}
