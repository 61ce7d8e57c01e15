// Stand-in for the card reader SDK's models (com.stripe.stripeterminal.external.models, SDK 4.x public API), which
// no registry serves. Only the members the app calls and the values the stand-in Terminal reports.
package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.callable.MobileReaderListener
import com.stripe.stripeterminal.external.callable.TapToPayReaderListener

class Reader(val id: String, val serialNumber: String)

class PaymentIntent(val id: String?, val status: PaymentIntentStatus?)

/** The payment processor's statuses of a payment intent ("requires_capture" is REQUIRES_CAPTURE). */
enum class PaymentIntentStatus {
    REQUIRES_PAYMENT_METHOD, REQUIRES_CONFIRMATION, REQUIRES_ACTION, PROCESSING, REQUIRES_CAPTURE, CANCELED, SUCCEEDED
}

enum class ConnectionStatus { NOT_CONNECTED, CONNECTING, CONNECTED }

enum class PaymentStatus { READY, WAITING_FOR_INPUT, PROCESSING }

enum class TerminalErrorCode {
    CANCELED, BLUETOOTH_SCAN_TIMED_OUT, CONNECTION_TOKEN_PROVIDER_ERROR, NOT_CONNECTED_TO_READER, STRIPE_API_ERROR,
    UNEXPECTED_OPERATION
}

class TerminalException(val errorCode: TerminalErrorCode, val errorMessage: String, cause: Throwable? = null) :
    Exception(errorMessage, cause)

class ConnectionTokenException(message: String) : Exception(message)

/** How readers are looked for: the phone itself (tap to pay), a USB cable or Bluetooth. */
sealed class DiscoveryConfiguration {
    class TapToPayDiscoveryConfiguration(isSimulated: Boolean) : DiscoveryConfiguration()
    class UsbDiscoveryConfiguration(timeout: Int, isSimulated: Boolean) : DiscoveryConfiguration()
    class BluetoothDiscoveryConfiguration(timeout: Int, isSimulated: Boolean) : DiscoveryConfiguration()
}

/** How a discovered reader is connected, and to which location it is registered. */
sealed class ConnectionConfiguration {
    /**
     * These keep none of their arguments. The SDK registers the reader to locationId and reports
     * the reader's events to the listener given here.
     */
    class TapToPayConnectionConfiguration(
        locationId: String, autoReconnectOnUnexpectedDisconnect: Boolean, listener: TapToPayReaderListener
    ) : ConnectionConfiguration()

    class BluetoothConnectionConfiguration(
        locationId: String, autoReconnectOnUnexpectedDisconnect: Boolean, listener: MobileReaderListener
    ) : ConnectionConfiguration()

    class UsbConnectionConfiguration(
        locationId: String, autoReconnectOnUnexpectedDisconnect: Boolean, listener: MobileReaderListener
    ) : ConnectionConfiguration()
}

enum class SimulateReaderUpdate { RANDOM }

class SimulatedCard(testCardNumber: String)

class SimulatorConfiguration(update: SimulateReaderUpdate, simulatedCard: SimulatedCard, simulatedTipAmount: Long?)

class CollectConfiguration private constructor() {
    class Builder {
        fun build() = CollectConfiguration()
    }
}
