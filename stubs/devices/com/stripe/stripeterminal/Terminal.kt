// Stand-in for the card reader SDK's entry point (com.stripe.stripeterminal.Terminal, SDK 4.x public API), which no
// registry serves. A card reader and its payment processor, only the members the app calls: discovery finds one
// reader of the configured kind and is under way until a reader is connected (one discovery at a time), connecting
// fetches a connection token through the app's ConnectionTokenProvider, a card is presented a second after the reader
// asks for it and is approved, and the payment intents live at the payment processor, reached over plain JSON at the
// JVM system property "kiosk.base_url" (terminal/payment_intents/{id}, .../confirm, .../cancel).
// Callbacks run on the terminal's own background thread, except that a discoverReaders call made while a discovery is
// under way fails at once, on the caller's thread, as the SDK is busy.
package com.stripe.stripeterminal

import android.content.Context
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.models.CollectConfiguration
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.ConnectionTokenException
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentStatus
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.SimulatorConfiguration
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.log.LogLevel
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

class Terminal private constructor(
    private val tokenProvider: ConnectionTokenProvider,
    private val listener: TerminalListener
) {
    private val worker = Executors.newSingleThreadExecutor { Thread(it, "Terminal").apply { isDaemon = true } }

    @Volatile
    var connectedReader: Reader? = null
        private set

    /** The callback of the discovery under way, told of its end when a reader it found is connected. */
    private val discovery = AtomicReference<Callback?>()

    /** The stand-in's reader always presents a card that is approved, so the simulator settings change nothing. */
    @Suppress("UNUSED_PARAMETER")
    fun setSimulatorConfiguration(configuration: SimulatorConfiguration) {}

    /**
     * Returns nothing here, unlike the SDK, which returns a Cancelable to stop discovery. Here a
     * discovery ends only when a reader is connected.
     */
    fun discoverReaders(config: DiscoveryConfiguration, discoveryListener: DiscoveryListener, callback: Callback) {
        val kind = when (config) {
            is DiscoveryConfiguration.TapToPayDiscoveryConfiguration -> "TAPTOPAY"
            is DiscoveryConfiguration.UsbDiscoveryConfiguration -> "USB"
            is DiscoveryConfiguration.BluetoothDiscoveryConfiguration -> "BLUETOOTH"
        }
        if (!discovery.compareAndSet(null, callback)) {
            return callback.onFailure(TerminalException(
                TerminalErrorCode.UNEXPECTED_OPERATION, "The SDK is busy with another command: discoverReaders"
            ))
        }
        worker.execute { discoveryListener.onUpdateDiscoveredReaders(listOf(Reader("tmr_$kind-0001", "$kind-0001"))) }
    }

    @Suppress("UNUSED_PARAMETER")
    fun connectReader(reader: Reader, config: ConnectionConfiguration, callback: ReaderCallback) = worker.execute {
        listener.onConnectionStatusChange(ConnectionStatus.CONNECTING)
        tokenProvider.fetchConnectionToken(object : ConnectionTokenCallback {
            override fun onSuccess(token: String) = async(callback::onSuccess, callback::onFailure) {
                if (token.isBlank()) tokenFailed("The connection token is empty")
                connectedReader = reader
                listener.onConnectionStatusChange(ConnectionStatus.CONNECTED)
                listener.onPaymentStatusChange(PaymentStatus.READY)
                discovery.getAndSet(null)?.onSuccess()
                reader
            }

            override fun onFailure(e: ConnectionTokenException) =
                async(callback::onSuccess, callback::onFailure) { tokenFailed(e.message.orEmpty()) }
        })
    }

    private fun tokenFailed(message: String): Nothing {
        listener.onConnectionStatusChange(ConnectionStatus.NOT_CONNECTED)
        throw TerminalException(TerminalErrorCode.CONNECTION_TOKEN_PROVIDER_ERROR, message)
    }

    /** The client secret is "<id>_secret_<...>": the intent is fetched by its id from the payment processor. */
    fun retrievePaymentIntent(clientSecret: String, callback: PaymentIntentCallback) =
        async(callback::onSuccess, callback::onFailure) { processor("GET", clientSecret.substringBefore("_secret_")) }

    /**
     * Returns no Cancelable, unlike the SDK's collectPaymentMethod, and the configuration is
     * ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    fun collectPaymentMethod(paymentIntent: PaymentIntent, callback: PaymentIntentCallback, config: CollectConfiguration) =
        async(callback::onSuccess, callback::onFailure) {
            if (connectedReader == null) {
                throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No reader is connected")
            }
            listener.onPaymentStatusChange(PaymentStatus.WAITING_FOR_INPUT)
            // The customer presents a card a moment after the reader asks for it (until then the payment can be
            // canceled), and it is approved.
            Thread.sleep(1000)
            listener.onPaymentStatusChange(PaymentStatus.READY)
            PaymentIntent(paymentIntent.id, PaymentIntentStatus.REQUIRES_CONFIRMATION)
        }

    fun confirmPaymentIntent(paymentIntent: PaymentIntent, callback: PaymentIntentCallback) =
        async(callback::onSuccess, callback::onFailure) {
            listener.onPaymentStatusChange(PaymentStatus.PROCESSING)
            try {
                processor("POST", "${paymentIntent.id}/confirm")
            } finally {
                listener.onPaymentStatusChange(PaymentStatus.READY)
            }
        }

    fun cancelPaymentIntent(paymentIntent: PaymentIntent, callback: PaymentIntentCallback) =
        async(callback::onSuccess, callback::onFailure) { processor("POST", "${paymentIntent.id}/cancel") }

    /** Runs [step] on the terminal's thread, then hands its result or its failure to the callback. */
    private fun <T> async(onSuccess: (T) -> Unit, onFailure: (TerminalException) -> Unit, step: () -> T) =
        worker.execute {
            val result = try {
                step()
            } catch (e: TerminalException) {
                return@execute onFailure(e)
            } catch (e: Exception) {
                return@execute onFailure(TerminalException(TerminalErrorCode.STRIPE_API_ERROR, e.toString(), e))
            }
            onSuccess(result)
        }

    /** One call to the payment processor: terminal/payment_intents/[path] answers {"id", "status", ...}. */
    private fun processor(method: String, path: String): PaymentIntent {
        val base = System.getProperty("kiosk.base_url")
            ?: throw TerminalException(TerminalErrorCode.STRIPE_API_ERROR, "kiosk.base_url is not set")
        val connection = URL(URL(base), "terminal/payment_intents/$path").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            val ok = connection.responseCode in 200..299
            val body = (if (ok) connection.inputStream else connection.errorStream)
                ?.bufferedReader()?.use { it.readText() }.orEmpty()
            if (!ok) {
                throw TerminalException(TerminalErrorCode.STRIPE_API_ERROR, "HTTP ${connection.responseCode}: $body")
            }
            val json = JSONObject(body)
            return PaymentIntent(json.getString("id"), PaymentIntentStatus.valueOf(json.getString("status").uppercase()))
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        @Volatile
        private var instance: Terminal? = null

        @JvmStatic
        fun isInitialized() = instance != null

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun initTerminal(context: Context, logLevel: LogLevel, tokenProvider: ConnectionTokenProvider, listener: TerminalListener) {
            instance = Terminal(tokenProvider, listener)
        }

        @JvmStatic
        fun getInstance(): Terminal = instance ?: throw IllegalStateException("Terminal.initTerminal was not called")
    }
}
