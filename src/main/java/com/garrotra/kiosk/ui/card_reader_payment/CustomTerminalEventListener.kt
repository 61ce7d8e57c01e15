/*
 * Implements the Stripe Terminal listener for connection and payment status changes, but both
 * overrides only forward to the interface's default implementations and add no behaviour.
 */
package com.garrotra.kiosk.ui.card_reader_payment

import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.PaymentStatus

class CustomTerminalEventListener : TerminalListener {
    override fun onConnectionStatusChange(status: ConnectionStatus) {
        super.onConnectionStatusChange(status)
    }

    override fun onPaymentStatusChange(status: PaymentStatus) {
        super.onPaymentStatusChange(status)
    }
}
