// Stand-in for the card reader SDK's callback interfaces (com.stripe.stripeterminal.external.callable, SDK 4.x
// public API), which no registry serves. Only the members the app calls or implements.
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.ConnectionTokenException
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException

/** Told of the terminal's connection and payment status changes. */
interface TerminalListener {
    fun onConnectionStatusChange(status: ConnectionStatus) {}
    fun onPaymentStatusChange(status: PaymentStatus) {}
}

/** Fetches a connection token from the app's backend whenever the terminal connects a reader. */
interface ConnectionTokenProvider {
    fun fetchConnectionToken(callback: ConnectionTokenCallback)
}

interface ConnectionTokenCallback {
    fun onSuccess(token: String)
    fun onFailure(e: ConnectionTokenException)
}

interface Callback {
    fun onSuccess()
    fun onFailure(e: TerminalException)
}

interface ReaderCallback {
    fun onSuccess(reader: Reader)
    fun onFailure(e: TerminalException)
}

interface PaymentIntentCallback {
    fun onSuccess(paymentIntent: PaymentIntent)
    fun onFailure(e: TerminalException)
}

interface DiscoveryListener {
    fun onUpdateDiscoveredReaders(readers: List<Reader>)
}

/** Listener of a USB or Bluetooth reader's connection. */
interface MobileReaderListener {
    fun onReaderReconnectSucceeded(reader: Reader) {}
    fun onReaderReconnectFailed(reader: Reader) {}
}

/** Listener of a tap-to-pay reader's connection. */
interface TapToPayReaderListener
