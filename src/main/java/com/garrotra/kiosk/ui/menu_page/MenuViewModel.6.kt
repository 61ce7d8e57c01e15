package com.garrotra.kiosk.ui.menu_page

import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.garrotra.kiosk.base.BaseViewModel
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.OrderItem
import com.garrotra.kiosk.data.model.VoucherModel
import com.garrotra.kiosk.data.state.MenuPageEvent
import com.garrotra.kiosk.order_services.SocketManager
import com.garrotra.kiosk.printer.IPPrinterHelper
import com.garrotra.kiosk.printer.Post80PrinterHelper
import com.garrotra.kiosk.ui.utils.CREATE_ORDER_TOPIC
import com.garrotra.kiosk.ui.utils.PHP_DATE_TIME_FORMAT_ZULU
import com.garrotra.kiosk.ui.utils.checkPrinterIP
import com.garrotra.kiosk.ui.utils.convertMsToDesiredFormat
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the kiosk order being built from the menu. Item changes go through orderItems, and each
 * change ends with updateOrderTotal so the total and item count stay in step.
 */
class MenuViewModel : BaseViewModel<MenuPageEvent>() {

    private lateinit var couponApplied: MutableState<Boolean>

    private lateinit var _printerIP: MutableStateFlow<String>
    private lateinit var itemsCount: MutableIntState
    private lateinit var isLoading: MutableState<Boolean>

    private lateinit var _orderObj: MutableState<Order>
    private lateinit var order: MutableState<Order>
    private lateinit var _voucherModel: MutableState<VoucherModel?>
    private lateinit var orderItems: ArrayList<OrderItem>
    private var selectedItemForAddon: OrderItem? = null

    private var loginUserId: String = ""

    private lateinit var _selectedCategory: MutableState<Category>
    private lateinit var post80PrinterHelper: Post80PrinterHelper
    private lateinit var ipPrinterHelper: IPPrinterHelper



    fun deleteItemFromCheckoutPage(orderItemTemp: OrderItem) {
        var indexOfItemOldArray = -1

        for ((loopIndex, orderItem) in orderItems.withIndex()) {
            if (orderItem.item_unique_id == orderItemTemp.item_unique_id) {
                indexOfItemOldArray = loopIndex
                break
            }
        }
        if (indexOfItemOldArray != -1) {
            orderItems.removeAt(indexOfItemOldArray)
        }
        updateOrderTotal()
    }

    fun addItemFromCheckoutPage(orderItemTemp: OrderItem) {
        val orderItem = OrderItem()
        orderItem.product_name = orderItemTemp.product_name
        orderItem.product_short_name = orderItemTemp.product_short_name
        orderItem.image_url = orderItemTemp.image_url
        orderItem.product_id = orderItemTemp.product_id
        orderItem.addons_price = orderItemTemp.addons_price
        orderItem.takeaway_price = orderItemTemp.takeaway_price
        orderItem.quantity = 1
        orderItem.price = orderItemTemp.price
        orderItem.sub_total = orderItem.quantity * orderItem.price
        orderItem.total =
            orderItem.sub_total + orderItem.addons_price + orderItem.ingredients_price
        orderItem.updater_id = loginUserId

        orderItem.kds_device_id = orderItemTemp.kds_device_id
        orderItem.item_unique_id = orderItemTemp.item_unique_id


        var indexOfItemOldArray = -1
        for ((loopIndex, orderItem) in orderItems.withIndex()) {
            if (orderItem.item_unique_id == orderItemTemp.item_unique_id) {
                indexOfItemOldArray = loopIndex
                break
            }
        }
        // Only an existing entry is incremented. An id that is not in orderItems is ignored here
        // rather than added.
        if (indexOfItemOldArray != -1) {
            updateItemAndTotal(indexOfItemOldArray, orderItem)
        }

        // Any change in quantity drops the applied voucher and discount, so a coupon has to be
        // applied again against the new total.
        _voucherModel.value = null
        order.value.discount = 0.0f
        couponApplied.value = false
    }

    private fun findOldItemsToIncrementWithoutAddonsIngredient(orderItemNew: OrderItem) {
        var indexOfItemOldArray = -1
        for ((loopIndex, orderItem) in orderItems.withIndex()) {
            // A line is merged only if it has the same product, no special instruction, no split,
            // and is not deleted. Lines that differ in any of these stay separate entries.
            if ((orderItem.product_id == orderItemNew.product_id) &&
                (toNonNullString(orderItem.special_instruction) == "") &&
                (toNonNullString(orderItem.order_split_id) == "") &&
                (orderItem._order_split_id == 0)
                && !orderItem.is_delete){

                indexOfItemOldArray = loopIndex
                break
            }
        }
        if (indexOfItemOldArray == -1) {
            orderItems.add(orderItemNew)
            updateOrderTotal()
        } else {
            updateItemAndTotal(indexOfItemOldArray, orderItemNew)
        }
    }

    private fun updateItemAndTotal(indexOfItemOldArray: Int, orderItemNew: OrderItem) {
        val orderItem = orderItems[indexOfItemOldArray]
        orderItem.quantity += orderItemNew.quantity
        orderItem.sent_to_kitchen_quantity = orderItem.sent_to_kitchen_quantity + orderItemNew.quantity
        orderItem.sub_total = orderItem.quantity * orderItem.price
        // Addons and instruction prices scale with quantity, but ingredients_price is added once.
        // For example, quantity 3, price 2.0, addons 0.5, ingredients 0.4 and instruction 0.2 give
        // a sub_total of 6.0 and a total of 6.0 + 1.5 + 0.4 + 0.6 = 8.5.
        orderItem.total = orderItem.sub_total + (orderItem.quantity * orderItem.addons_price) +
                orderItem.ingredients_price +
                (orderItem.instruction_price * orderItem.quantity)
        // Marks the line as not yet sent and stamps it with the current time, so the increased
        // quantity is treated as new kitchen work.
        orderItem.sent_to_kitchen = false
        orderItem.created_at = convertMsToDesiredFormat(System.currentTimeMillis(), PHP_DATE_TIME_FORMAT_ZULU)
        orderItems[indexOfItemOldArray] = orderItem

        updateOrderTotal()
    }

    /**
     * Sums the totals of the items available for the given order type
     * (-1 uses the current order's type) and refreshes the item count.
     */
    private fun updateOrderTotal(changeOrderType: Int = -1) {
        var orderTotal = 0.0
        // An explicit type of 2 sums collection items, and any other explicit value sums dine-in
        // items. This is passed in because the order being summed may not carry the new type yet.
        if (changeOrderType != -1) {
            if (changeOrderType == 2) {
                orderItems.filter { it.i_collection }.forEach {
                    orderTotal += it.total
                }
            } else {
                orderItems.filter { it.i_dinein }.forEach {
                    orderTotal += it.total
                }
            }
        } else {
            if (order.value.order_type_id == "1"){
                orderItems.filter { it.i_dinein }.forEach {
                    orderTotal += it.total
                }
            }
            else if (order.value.order_type_id == "2"){
                orderItems.filter { it.i_collection }.forEach {
                    orderTotal += it.total
                }
            }
            else {
                // Types other than "1" and "2" count every item without filtering by availability.
                for (ord in orderItems) {
                    orderTotal += ord.total
                }
            }
        }
        // Assigns a new copy instead of mutating the existing one, so that observers of the state
        // see a change.
        order.value = order.value.copy(
            ord_total = orderTotal.toFloat(),
            discount = orderTotal.toFloat()
        )

        // Recounted from scratch as the sum of quantities, not the number of lines.
        itemsCount.intValue = 0
        order.value.order_items?.forEach {
            itemsCount.intValue += it.quantity
        }
    }

    fun clearOrderComment() {
        order.value = order.value.copy(
            comment = ""
        )
    }

    /**
     * The JSON is URI-encoded so it can travel as a navigation route argument without breaking the
     * route.
     */
    fun orderInArgument(): String {
        val order = _orderObj.value
        order.order_items = ArrayList()
        // The live orderItems list is attached, not a copy, so later edits to the list also show
        // in the order.
        order.order_items = orderItems
        _orderObj.value = order
        return Uri.encode(Gson().toJson(_orderObj.value))
    }

    fun getOrderObjCurrent(): Order {
        val order = _orderObj.value
        order.order_items = ArrayList()
        order.order_items = orderItems

        _orderObj.value = order
        return _orderObj.value
    }

    /**
     * Reprices every item for the chosen type: 1 uses dine-in prices and any other value uses
     * takeaway prices.
     */
    fun changeOrderType(changeOrderType: Int) {
        _orderObj.value.order_type_id = changeOrderType.toString()

        _orderObj.value.order_items?.forEach {
            if (changeOrderType.toString() == "1") {
                it.sub_total = it.quantity * it.dine_in_price
                it.price = it.dine_in_price
                it.total = it.sub_total + it.quantity * getAddonPrice(it) + it.ingredients_price
                // Items that are not offered for the new type are flagged as deleted rather than
                // removed from the list.
                it.is_delete = (!it.i_dinein)
            } else {
                it.sub_total = it.quantity * it.takeaway_price
                it.price = it.takeaway_price
                it.total = it.sub_total + it.quantity * getAddonPrice(it) + it.ingredients_price
                it.is_delete = !it.i_collection
            }
        }
        updateOrderTotal(changeOrderType)
    }

    fun resetToDefault() {
        itemsCount.intValue = 0
        _orderObj.value = Order()
        _selectedCategory.value =
            Category()
        // The list is replaced rather than cleared, so an order that still holds the old list
        // keeps its items.
        orderItems = ArrayList()
    }

    fun clearSelectedCategory() {
        _selectedCategory.value =
            Category()
    }

    fun orderPaymentByCash() {
        _orderObj.value.let {
            it.updated_at = convertMsToDesiredFormat(System.currentTimeMillis(), PHP_DATE_TIME_FORMAT_ZULU)

            _orderObj.value = it
            createOrderApi()
        }
    }

    fun updateOrderRefreshUI() {
        // This does nothing unless an item was picked for addons.
        val item = selectedItemForAddon ?: return

        val currentOrder = _orderObj.value

        val updatedItems = (currentOrder.order_items ?: emptyList())
            .map { orderItem ->
                if (orderItem.item_unique_id == item.item_unique_id) {
                    // Only quantity and created_at are taken from the selected item. Its other
                    // fields are not copied over.
                    orderItem.copy(
                        quantity = item.quantity,
                        created_at = convertMsToDesiredFormat(System.currentTimeMillis(), PHP_DATE_TIME_FORMAT_ZULU)
                    )
                } else {
                    orderItem
                }
            }

        _orderObj.value = currentOrder.copy(order_items = updatedItems as ArrayList<OrderItem>)
    }

    private fun createOrderApi() {
        isLoading.value = true
        viewModelScope.launch (Dispatchers.IO){
            // Without a socket connection the order is never emitted, and the user gets an error
            // instead.
            if (!SocketManager.isConnected()) {
                isLoading.value = false
                errorMessage.value = "t"
                return@launch
            }

            // The action and print ids are set just before emitting, so they are present on the
            // sent order.
            _orderObj.value.order_action_id = "1"
            _orderObj.value.print_id = 1

            isLoading.value = false
            Log.e("_orderObj", "orderobjis ${_orderObj.value}")
            SocketManager.emitEvent(CREATE_ORDER_TOPIC, _orderObj.value)
            onEvent(MenuPageEvent.OnNextScreen("Order_Success_Screen"))
            // The receipt is printed on the built-in printer first. The network printer below is
            // optional.
            post80PrinterHelper.printEposOrder(true, MyApplication.ourInstance.businessLogo, "", _orderObj.value)

            val ip = _printerIP.value
            if (ip.isBlank()) {
                Log.e("Printer", "IP not set")
                return@launch
            }
            // Port 9100 is the standard raw printing port.
            val socketStatus = checkPrinterIP(ip, 9100)

            // A new connection is opened only when the check returns a non-zero status.
            if (socketStatus != 0) {
                startPrinterConnection(ip)
            }

        }
    }

    fun startPrinterConnection(ip: String) {
        viewModelScope.launch {
            val status = ipPrinterHelper.connectPrinter(ip)

            when (status) {
                // A status of 0 from connectPrinter means connected. Any other code is only
                // logged, and nothing is printed.
                0 -> {
                    Log.e("Printer", "Connected successfully!")
                    ipPrinterHelper.printEposOrder(false, MyApplication.ourInstance.businessLogo, "", _orderObj.value, 0.0f, ip)
                }
                else -> Log.e("Printer", "Connection failed: code $status")
            }
        }
    }

}
