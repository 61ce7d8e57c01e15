/*
 * Handles the result of cancelling a card payment intent; success only logs the intent id, failure
 * only prints the stack trace, and no view model state changes.
 */
package com.garrotra.kiosk.ui.menu_page

import android.util.Log
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException

class CancelPaymentCallback: PaymentIntentCallback {
    override fun onSuccess(paymentIntent: PaymentIntent) {
        Log.d("Stripe", "PaymentIntent cancelled: ${paymentIntent.id}")
    }

    override fun onFailure(e: TerminalException) {
        e.printStackTrace()
    }
}
