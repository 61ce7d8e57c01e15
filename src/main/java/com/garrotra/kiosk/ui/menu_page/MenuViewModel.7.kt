package com.garrotra.kiosk.ui.menu_page

import android.content.Context
import android.location.LocationManager
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.models.CollectConfiguration
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.SimulateReaderUpdate
import com.stripe.stripeterminal.external.models.SimulatedCard
import com.stripe.stripeterminal.external.models.SimulatorConfiguration
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.log.LogLevel
import com.garrotra.kiosk.base.BaseViewModel
import com.garrotra.kiosk.data.model.BusinessCardReader
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.VoucherModel
import com.garrotra.kiosk.data.state.MenuPageEvent
import com.garrotra.kiosk.network.ApiService
import com.garrotra.kiosk.network.usecase.MenuListUseCase
import com.garrotra.kiosk.ui.card_reader_payment.CustomTerminalEventListener
import com.garrotra.kiosk.ui.card_reader_payment.CustomTokenProvider
import com.garrotra.kiosk.ui.utils.TAPTOPAY
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MenuViewModel : BaseViewModel<MenuPageEvent>() {

    lateinit var menuListUseCase: MenuListUseCase

    lateinit var _voucherModel: MutableState<VoucherModel?>
    lateinit var _orderObj: MutableState<Order>
    var cardReader: BusinessCardReader? = null
    var sTerminalId: String? = null
    var stripeReader: Reader? = null
    var paymentIntentTemp: PaymentIntent? = null
    private var isTapToPay: Boolean = false
    private var isSimulated: Boolean = false
    private lateinit var apiService: ApiService
    lateinit var readerMessage: MutableState<String>
        private set
    lateinit var errorMessage: MutableState<String>
        private set
    lateinit var isCloseButtonVisible: MutableState<Boolean>
        private set
    private lateinit var isCardReaderConnectedViaUsb: StateFlow<Boolean>
    private lateinit var selectedBusiness: MutableState<BusinessModel>
    private lateinit var callback: Callback

    fun applyCoupon(code: String) {
        viewModelScope.launch {
            menuListUseCase.applyCoupon(code).collect(
                CouponCollector(this@MenuViewModel)
            )
        }


    }

    fun removeVoucher() {
        // Clears the discount on the current order object in place, without assigning a new Order.
        // Observers that watch only the state value may not see the discount change.
        _voucherModel.value = null
        _orderObj.value.discount = 0.0f
    }

    /* ------------------------------------------Coupon Ends--------------------------------------*/


    /* ------------------------------------------Payment Started ---------------------------------*/
    fun isGpsEnabled(context: Context): Boolean {
        // A safe cast is used so that a missing location service counts as GPS being off and does
        // not throw.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
    }

    fun discoverReader(context: Context) {
        Log.e(
            "isCardReaderConnectedViaUsb",
            "isCardReaderConnectedViaUsb " + isCardReaderConnectedViaUsb.value
        )
        // Throws if cardReader has not been set before discovery. isTapToPay is only ever set to
        // true here and is never reset, so it stays on for later discoveries.
        if (cardReader!!.connectivity.equals(TAPTOPAY, ignoreCase = true)) {
            isTapToPay = true
        }

        // Terminal is a process-wide singleton that is set up only once. Later calls keep the
        // token provider built from the first business and location id, even if the selection has
        // changed since.
        if (!Terminal.isInitialized()) {
            Terminal.initTerminal(
                context,
                LogLevel.VERBOSE,
                CustomTokenProvider(
                    selectedBusiness.value.id.toNonNullString(),
                    cardReader?.s_location_id.toNonNullString(),
                    apiService
                ),
                CustomTerminalEventListener()
            )
        }

        // A reader already connected to the Terminal singleton is reused directly, which skips
        // discovery and connection and goes straight to creating a payment intent.
        if (Terminal.getInstance().connectedReader != null) {
            stripeReader = Terminal.getInstance().connectedReader
            cardReader?.s_terminal_id = stripeReader?.id.toNonNullString()
            createPaymentIntent(stripeReader?.id.toNonNullString())

        } else {
            readerMessage.value = "Discovering readers"
            // The simulator is configured before discovery starts so that simulated readers use
            // the fixed test card and random update setting.
            if (isSimulated) {
                val simulatorConfiguration = SimulatorConfiguration(
                    SimulateReaderUpdate.RANDOM,
                    SimulatedCard("6011000990139424"),
                    0L
                )
                Terminal.getInstance().setSimulatorConfiguration(simulatorConfiguration)
            }
            // Tap to pay takes priority over the USB flag. A reader on neither path is looked for
            // over Bluetooth, with a 30 second discovery timeout.
            val config = if (isTapToPay) {
                DiscoveryConfiguration.TapToPayDiscoveryConfiguration(isSimulated)
            } else if (isCardReaderConnectedViaUsb.value) {
                DiscoveryConfiguration.UsbDiscoveryConfiguration(30, isSimulated)
            } else {
                DiscoveryConfiguration.BluetoothDiscoveryConfiguration(30, isSimulated)
            }
            Terminal.getInstance().discoverReaders(config, object : DiscoveryListener {
                override fun onUpdateDiscoveredReaders(readers: List<Reader>) {
                    readerMessage.value = "Connecting Reader"
                    // This callback can fire more than once as the list of found readers changes.
                    // Each non-empty update connects to the first reader in the list.
                    if (readers.isNotEmpty()) {
                        connectReader(readers[0], cardReader?.s_location_id.toNonNullString())
                    }
                }
            }, callback)

        }
    }


    private fun connectReader(reader: Reader, locationId: String) {
        var connectionConfig: ConnectionConfiguration? = null
        try {
            Log.e("locationId", "locationIdlocationId $locationId")
            readerMessage.value = "Connecting to terminal: ${reader.serialNumber}"
            // The choice of connection type must match the discovery configuration above, so the
            // same tap to pay, then USB, then Bluetooth order is used here.
            connectionConfig = if (isTapToPay) {
                ConnectionConfiguration.TapToPayConnectionConfiguration(
                    locationId,
                    true,
                    TapToPayConnectionListener()
                )
            } else if (!isCardReaderConnectedViaUsb.value) {
                ConnectionConfiguration.BluetoothConnectionConfiguration(
                    locationId, true, BluetoothConnectionListener()
                )
            } else {
                ConnectionConfiguration.UsbConnectionConfiguration(
                    locationId, true, UsbConnectionListener()
                )
            }

            Terminal.getInstance().connectReader(
                reader,
                connectionConfig,
                object : ReaderCallback {
                    override fun onSuccess(reader: Reader) {
                        stripeReader = reader
                        // The connected reader's id replaces the stored terminal id, so that
                        // capture later reports the reader that actually took the payment.
                        cardReader?.s_terminal_id = reader.id
                        createPaymentIntent(reader.id)

                    }

                    override fun onFailure(e: TerminalException) {
                        isCloseButtonVisible.value = true
                        e.printStackTrace()
                        // trimIndent strips the shared indentation, leaving a three-line message
                        // made of a title, the error code and the error text.
                        readerMessage.value =
                            """
                                Terminal Exception
                                Code:${e.errorCode}
                                ${e.errorMessage}
                                """.trimIndent()

                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    fun cancelPayment() {
        if (paymentIntentTemp != null) {
            // Only an intent that was retrieved and stored can be cancelled. Between
            // createPaymentIntent clearing it and the retrieve completing, this call does nothing.
            Terminal.getInstance().cancelPaymentIntent(paymentIntentTemp!!, CancelPaymentCallback())

        }

    }

    /* ------------------------------------------Main Stripe Start ------------------------------*/

    private fun createPaymentIntent(sTerminalId: String) {
        // Cleared before the new intent is requested, so cancelPayment does nothing while the
        // request is in flight and cannot cancel an intent from an earlier attempt.
        paymentIntentTemp = null
        this.sTerminalId = sTerminalId
        viewModelScope.launch {
            menuListUseCase.createPaymentIntent(
                generatePaymentIntentParams(
                    sTerminalId,
                )
            )?.run {
                // The client secret is kept and passed down through collect, confirm and capture,
                // because the capture step retrieves the intent again with this same secret.
                val clientSecret = this.clientSecretModel.client_secret
                Terminal.getInstance().retrievePaymentIntent(
                    clientSecret,
                    RetrieveIntentCallback(this@MenuViewModel, clientSecret)
                )
            } ?: kotlin.run {
                isCloseButtonVisible.value = true
                readerMessage.value = "Something went wrong"
            }
        }
    }

    fun collectPaymentMethod(
        paymentIntent: PaymentIntent,
        paymentSecret: String
    ) {
        try {
            Log.e("Collecting Payment method", "")
            // For tap to pay the phone itself is the reader, so the status is set before
            // collection starts and no separate reader prompt is shown.
            if (isTapToPay) {
                readerMessage.value = "Processing payment"
            }
            val config = CollectConfiguration.Builder().build()
            // Steps run in a fixed order: collect, then confirm on success, then capture. Any
            // failure sets an error message and shows the close button, which stops the chain.
            Terminal.getInstance()
                .collectPaymentMethod(paymentIntent, object : PaymentIntentCallback {
                    override fun onSuccess(paymentIntent: PaymentIntent) {
                        readerMessage.value = "Processing payment"
                        processPayment(paymentIntent, paymentSecret)
                    }

                    override fun onFailure(exception: TerminalException) {
                        isCloseButtonVisible.value = true
                        readerMessage.value = "Error while processing payment"
                        exception.printStackTrace()
                    }
                }, config)
        } catch (e: Exception) {
            isCloseButtonVisible.value = true
            readerMessage.value = "Something went wrong ${e.message}"
            e.printStackTrace()
        }
    }

    private fun processPayment(paymentIntent: PaymentIntent, paymentSecret: String) {
        try {
            Log.e("Process payment intent", "")
            Terminal.getInstance()
                .confirmPaymentIntent(paymentIntent, object : PaymentIntentCallback {
                    override fun onSuccess(paymentIntent: PaymentIntent) {
                        capturePaymentIntent(paymentIntent, paymentSecret)
                    }

                    override fun onFailure(e: TerminalException) {
                        isCloseButtonVisible.value = true
                        readerMessage.value = "Something went wrong ${e.message}"
                    }
                })
        } catch (e: Exception) {
            isCloseButtonVisible.value = true
            readerMessage.value = "Something went wrong ${e.message}"
            e.printStackTrace()
        }
    }

    private fun getCapturePaymentIntentParams(paymentIntentId: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["payment_intent_id"] = paymentIntentId
        map["business_id"] = selectedBusiness.value.id.toNonNullString()
        // toNonNullString turns a null id into an empty string, so both a null and an empty
        // terminal id make the code use the card reader's own id instead.
        if (sTerminalId.toNonNullString() != "") {
            map["s_terminal_id"] = sTerminalId.toNonNullString()
        } else {
            // No terminal id known yet, fall back to the card reader's id
            map["s_terminal_id"] = cardReader?.id.toNonNullString()
        }
        return map
    }

    private fun capturePaymentIntent(
        paymentIntent: PaymentIntent,
        paymentSecret: String
    ) {
        viewModelScope.launch {
            menuListUseCase.capturePaymentIntent(getCapturePaymentIntentParams(paymentIntent.id.toNonNullString()))
                ?.run {
                    Log.e("paymentIntentResponse", "paymentIntentResponse $this")
                    Terminal.getInstance()
                        .retrievePaymentIntent(
                            paymentSecret,
                            CaptureIntentCallback(this@MenuViewModel)
                        )
                } ?: kotlin.run {
                isCloseButtonVisible.value = true
                readerMessage.value = "Something went wrong"
            }
        }
    }
    /* ------------------------------------------Main Stripe Stop------------------------------*/


}
