package com.garrotra.kiosk.ui.menu_page

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.nfc.NfcAdapter
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.garrotra.kiosk.base.BaseViewModel
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.BusinessCardReader
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.OrderItem
import com.garrotra.kiosk.data.model.OrderPayment
import com.garrotra.kiosk.data.model.SiteSetting
import com.garrotra.kiosk.data.state.MenuPageEvent
import com.garrotra.kiosk.network.usecase.MenuListUseCase
import com.garrotra.kiosk.ui.qrcode_generator.QRGEncoder
import com.garrotra.kiosk.ui.utils.PHP_DATE_TIME_FORMAT_ZULU
import com.garrotra.kiosk.ui.utils.convertMsToDesiredFormat
import com.garrotra.kiosk.ui.utils.roundTo2DecimalPlaces
import com.garrotra.kiosk.ui.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class MenuViewModel @Inject constructor(
    application: Application,
    private val dataStoreManager: DataStoreManager,
    private val menuListUseCase: MenuListUseCase
) : BaseViewModel<MenuPageEvent>(application) {

    val selectedBusiness =
        mutableStateOf(BusinessModel())

    var loginUserId = ""

    val isDisplayQrCode = mutableStateOf(false)
    var qrBitMap: Bitmap? = null
    fun generatePaymentLink() {
        viewModelScope.launch {
            menuListUseCase.generatePaymentLink(
                generateQrParam()
            )?.let {
                val link = it.payment_link.toNonNullString()
                if (link != "") {
                    val qrgEncoder = QRGEncoder(link, null, "TEXT_TYPE", 300)
                    qrgEncoder.bitmap?.let { bitMap ->
                        isDisplayQrCode.value = true
                        qrBitMap = bitMap
                    }
                }
            }
        }
    }

    val isDisplayAppQrCode = mutableStateOf(false)
    var appQrBitMap: Bitmap? = null
    fun generateAppDownloadLink() {
        viewModelScope.launch {
            val qrgEncoder = QRGEncoder(
                "https://play.google.com/store/apps/details?id=YOUR_APP_ID&hl=en_IN",
                null,
                "TEXT_TYPE",
                150
            )
            qrgEncoder.bitmap?.let { bitMap ->
                isDisplayAppQrCode.value = true
                appQrBitMap = bitMap
            }
        }
    }

    var toBeSavedOrderItems = ArrayList<OrderItem>()

    var selectedItemForAddon: OrderItem? = null

    var originalItem = OrderItem()

    var modifiedQuantity: MutableIntState = mutableIntStateOf(1)

    var itemInstruction = mutableStateOf("")

    val readerMessage = mutableStateOf("")

    val isCloseButtonVisible = mutableStateOf(false)

    private fun manageStripeCardReaderResponse(
        paymentIntent: PaymentIntent,
        paymentSuccess: Boolean
    ) {
        try {
            if (!paymentSuccess) {
                isCloseButtonVisible.value = true
                readerMessage.value = "Payment Failed"
            } else {
                val currentOrder = order.value
                val stripePaymentId:String = paymentIntent.id.toNonNullString()
                val newPayment = OrderPayment(
                    payment_method_id = "9",
                    payment_method_name = "Credit Card TT",
                    amount = currentOrder.total,
                    txn_id = stripePaymentId,
                    mode = "Card Reader",
                    updater_id = loginUserId,
                    unique_id = currentOrder.unique_id
                )
                currentOrder.updated_at = convertMsToDesiredFormat(System.currentTimeMillis(), PHP_DATE_TIME_FORMAT_ZULU)
                currentOrder.order_payments.add(newPayment)
                currentOrder.total_paid= currentOrder.total_paid + newPayment.amount
                _orderObj.value = currentOrder
                Log.e ("_orderObj","orderobjis " + _orderObj.value.order_payments)
                createOrderApi()
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    private fun getAddonPrice(orderItem: OrderItem): Float {
        var totalAddonPrice = 0F
        orderItem.order_item_addons.forEach {
            totalAddonPrice = totalAddonPrice.plus(it.component11())
        }
        return totalAddonPrice
    }

    private fun getIngredientPrice(orderItem: OrderItem): Float {
        var totalIngredientPrice = 0F
        orderItem.order_item_ingredients.forEach {
            totalIngredientPrice = totalIngredientPrice.plus(it.total)
        }
        return totalIngredientPrice
    }

    private var _orderObj = mutableStateOf(Order())

    // Read-side alias of the current order state
    private val order: MutableState<Order> = _orderObj

    var cardReader: BusinessCardReader? = null
    private suspend fun generateQrParam(): HashMap<String, String> {
        val merchantBusiness = selectedBusiness.value
        Log.e("merchantBusiness","merchantBusiness ${merchantBusiness.s_account_id}")
        val currentOrder = order.value
        val totalAmount = currentOrder.total

        val postData = HashMap<String, String>().apply {
            put("phone", "")
            put("secretkey", dataStoreManager.getConnectStripePrivateKeyLive().first().toNonNullString())
            put("publishkey", dataStoreManager.getConnectStripePublicKeyLive().first().toNonNullString())
            put("amount", totalAmount.toString())
            put("name", merchantBusiness.name.toNonNullString())
            put("business_id", merchantBusiness.id.toNonNullString())
            put("order_id", "")
            put("qr", "1")
            put("description", merchantBusiness.statement_description.toNonNullString())
            put("descriptor", merchantBusiness.statement_descriptor.toNonNullString())
        }

        return postData
    }

    private fun generatePaymentIntentParams(sTerminalId: String): HashMap<String, String> {
        val params = HashMap<String, String>()
        val orderObj = order.value
        val merchantBusiness = selectedBusiness.value
        // Amount is sent in minor units (pence)
        params["amount"] = orderObj.total.times(100).roundTo2DecimalPlaces()
        params["currency"] = "GBP"
        if (orderObj.unique_id.toNonNullString() != ""){
            params["order_id"] = orderObj.unique_id.toNonNullString()
            params["is_credit_card_tt"] = "1"
        }
        params["transaction_type"] =
            if (merchantBusiness.s_account_id.toNonNullString() == "") "merchant" else "connect"
        params["business_id"] = merchantBusiness.id.toNonNullString()
        params["s_terminal_id"] = if(sTerminalId.toNonNullString() != "") sTerminalId.toNonNullString() else cardReader?.id.toNonNullString()
        return params
    }

    fun clearLocalData(context: Context) {
        viewModelScope.launch {
            dataStoreManager.clearAll()
            withContext(Dispatchers.Main) {
                restartApp(context)
            }
        }
    }

    private fun restartApp(context: Context) {
        val packageManager = context.packageManager
        val intent = packageManager.getLaunchIntentForPackage(context.packageName)
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        if (context is Activity) {
            context.finish()
        }
        Runtime.getRuntime().exit(0)
    }

    fun hasNfc(context: Context): Boolean =
        NfcAdapter.getDefaultAdapter(context) != null

    fun isNfcEnabled(context: Context): Boolean =
        NfcAdapter.getDefaultAdapter(context)?.isEnabled == true

    private fun loadSettings() {
        viewModelScope.launch {
            menuListUseCase.getSiteSettings()?.collect(object :
                FlowCollector<List<SiteSetting>> {
                override suspend fun emit(value: List<SiteSetting>) {
                    _siteSettings.value = value
                    val burgerOrderDefault = _siteSettings.value?.get(0)?.value
                    _orderType.value = if (burgerOrderDefault == "direct") false else true. also {
                        burgerOrder.value = it
                    }
                    _mobileNumberRequired.value = _siteSettings.value?.get(1)?.value
                    _nameRequired.value = _siteSettings.value?.get(2)?.value
                    _printNotificationText.value = _siteSettings.value?.get(3)?.value
                    _printConfigurable.value = _siteSettings.value?.get(4)?.value
                    _notificationSoundConfigurable.value = _siteSettings.value?.get(5)?.value
                    _notificationPopupDisplay.value = _siteSettings.value?.get(6)?.value
                    _autoPrint.value = _siteSettings.value?.get(7)?.value
                    _defaultPrinterName.value = _siteSettings.value?.get(8)?.value.toNonNullString()
                    _defaultPrinterDpi.value = _siteSettings.value?.get(9)?.value.toNonNullString()
                    _orderMethods.value = _siteSettings.value?.get(10)?.value
                }
            })
        }
    }
}
