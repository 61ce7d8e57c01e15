package com.garrotra.kiosk.ui.menu_page

import android.content.Context
import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.garrotra.kiosk.base.BaseViewModel
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.OrderItem
import com.garrotra.kiosk.data.model.OrderItemAddon
import com.garrotra.kiosk.data.model.OrderItemIngredient
import com.garrotra.kiosk.data.model.Product
import com.garrotra.kiosk.data.model.ProductAddon
import com.garrotra.kiosk.data.model.ProductIngredient
import com.garrotra.kiosk.data.model.VoucherModel
import com.garrotra.kiosk.data.state.MenuPageEvent
import com.garrotra.kiosk.ui.utils.PHP_DATE_TIME_FORMAT_ZULU
import com.garrotra.kiosk.ui.utils.convertMsToDesiredFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MenuViewModel : BaseViewModel<MenuPageEvent>() {

    private var selectedItemForAddon: OrderItem? = null
    private val couponApplied = mutableStateOf(false)
    private lateinit var currentAddonIndex: MutableIntState
    private lateinit var errorMessage: MutableState<String>
    private lateinit var isError: MutableState<Boolean>

    private lateinit var _orderObj: MutableState<Order>
    private lateinit var order: MutableState<Order>

    private lateinit var _voucherModel: MutableState<VoucherModel?>

    var orderItems: ArrayList<OrderItem> = ArrayList()

    private lateinit var _productAddon: SnapshotStateList<ProductAddon>

    private lateinit var _productIngredients: SnapshotStateList<ProductIngredient>
    private lateinit var productIngredients: SnapshotStateList<ProductIngredient>

    private var loginUserId: String? = null

    private lateinit var selectedBusiness: MutableState<BusinessModel>

    private val itemQuantity = mutableIntStateOf(1)

    var toBeSavedOrderItems: ArrayList<OrderItem> = ArrayList()
    private lateinit var itemInstruction: MutableState<String>

    fun validateProductAddon(context: Context): Boolean {
        isError.value = false
        errorMessage.value = ""

        val orderItemAddonList = ArrayList<OrderItemAddon>()
        val orderList = ArrayList<OrderItem>()

        _productAddon.forEachIndexed { index, addon ->
            val min = addon.minQuantity
            val max = addon.maxQuantity
            val productAddon = addon.addon
            val selectedQuantity = addon.selectedQuantity
            val currentAddOnsOrderList = addon.selectedOrderItemAddon

            // check if the addon category is single or multiple
            val isSingleQuantity = max == 1

            // check if the addon is required
            if (selectedQuantity == 0 && min == 0) {
                // the user has not selected anything, so addon is not required and continue to next because we only want to check if the user has selected anything
                // and validate the selected items

                return@forEachIndexed
            }

            // now check if the user has selected the required minimum of addons, and maximum quantity
            val hasError = if (isSingleQuantity) {
                // For single-select groups (max 1) the count must lie within min..max, so with min
                // 1 a zero selection fails.
                selectedQuantity < min || selectedQuantity > max
            } else {
                // For multi-select groups the count must equal max exactly; min only lets an empty
                // group through. Example: max 3, min 0, 2 selected is an error, 0 selected is fine
                // (already skipped above).
                selectedQuantity != max && !(selectedQuantity == 0 && min == 0)
            }

            if (hasError) {
                _productAddon[index].expended = false
                currentAddonIndex.intValue = index
                // user has not selected the required minimum of addons, so show next dislog to user, one by one
                val message = when {
                    productAddon == null -> {
                        "Please select addon"
                    }

                    isSingleQuantity -> {
                        if (selectedQuantity < min) {
                            "${productAddon.name}: Please select at least $min item(s)"
                        } else {
                            "${productAddon.name}: Maximum $max item(s) allowed"
                        }
                    }

                    else -> {
                        if (selectedQuantity < max) {
                            "Please select total of $max items for ${productAddon.name}. Currently selected: $selectedQuantity"
                        } else {
                            "Maximum total of $max items allowed for ${productAddon.name}"
                        }
                    }
                }

                isError.value = true
                errorMessage.value = message

                // Stops at the first invalid group so only one dialog is shown at a time;
                // toBeSavedOrderItems keeps its previous contents on failure.
                return false
            } else {
                // selection is valid, so add the parent addon followed by its selected addons

                val orderItemAddon = OrderItemAddon()
                orderItemAddon.apply {
                    // Safe to force-unwrap here only because a null addon always takes the error
                    // branch: with a null addon a non-skipped group never reaches this else branch
                    // when it errors, but a valid group with a null addon would throw here.
                    addon_id = productAddon!!.id
                    addon_name = productAddon.name
                    price = productAddon.selected_price
                    updater_id = loginUserId
                    parentAddon = true
                    quantity = 1
                    total = price * quantity
                }
                orderItemAddonList.add(orderItemAddon)
                // Order matters: the parent addon row comes first, followed by its selected
                // children, so consumers can group children under the preceding parent.
                orderItemAddonList.addAll(currentAddOnsOrderList)

            }
        }


        selectedItemForAddon?.apply {
            this.quantity = itemQuantity.intValue
            this.sent_to_kitchen_quantity = itemQuantity.intValue
            this.instruction_price = 0F
            this.special_instruction = itemInstruction.value
            this.sub_total = this.quantity * this.price
            this.order_item_addons = orderItemAddonList
            this.addons_price = getAddonPrice(this)
        }

        val itemIngredients = ArrayList<OrderItemIngredient>()

        productIngredients.forEach { productIngredient ->
            val productIngredientId = productIngredient.id
            val ingredientId = productIngredient.ingredient_id
            val ingredientName = productIngredient.ingredient_name
            val withPrice = productIngredient.withPrice
            val withoutPrice = productIngredient.withoutPrice
            val quantity = productIngredient.quantity
            val alreadyRemoved = productIngredient.isAlreadyRemoved

            // Ingredients left at zero are dropped, but removed ones carry quantity 1 and so are
            // kept as "without" rows.
            if (quantity > 0) {
                val orderItemIngredient = OrderItemIngredient()
                orderItemIngredient.apply {
                    product_ingredient_id = productIngredientId
                    updater_id = loginUserId
                    ingredient_id = ingredientId
                    ingredient_name = ingredientName
                    this.quantity = quantity
                    // A removed ingredient is stored with quantity 1 and the "without" price, so
                    // total equals withoutPrice.
                    if (alreadyRemoved) {
                        without = true
                        with = false
                        price = withoutPrice
                        total = price * this.quantity
                    } else {
                        without = false
                        with = true
                        price = withPrice
                        total = price * this.quantity
                    }
                }
                itemIngredients.add(orderItemIngredient)
            }
        }
        selectedItemForAddon?.order_item_ingredients = itemIngredients
        // Throws if no item was selected for add-ons; callers must assign selectedItemForAddon
        // before validating.
        selectedItemForAddon!!.ingredients_price = getIngredientPrice(selectedItemForAddon!!)

        // Per-unit add-on, ingredient and instruction prices are multiplied by quantity. Example:
        // price 5, quantity 2, addons 1.5, ingredients 0.5 gives 10 + 3 + 1 = 14.
        selectedItemForAddon?.total =
            selectedItemForAddon!!.sub_total + (selectedItemForAddon!!.addons_price * selectedItemForAddon!!.quantity) + (selectedItemForAddon!!.ingredients_price * selectedItemForAddon!!.quantity) +
                    (selectedItemForAddon!!.instruction_price * selectedItemForAddon!!.quantity)

        selectedItemForAddon!!.updater_id = loginUserId
        orderList.add(selectedItemForAddon!!)
        // Replaces rather than appends, so only the item validated last is saved by saveOrderItem.
        toBeSavedOrderItems.clear()
        toBeSavedOrderItems.addAll(orderList)
        isError.value = false
        errorMessage.value = ""


        return true
    }

    fun nextAddonIndex(currentIndex: Int) : Int {
        currentAddonIndex.intValue = currentIndex + 1
        isError.value = false
        errorMessage.value = ""
        return currentAddonIndex.intValue
    }

    fun clearAllAddonSelections() {
        // Clear quantities for all addons
        _productAddon.forEach { addon ->
            // Clear quantities for all sub-addons
            addon.addon?.children?.forEach { subAddon ->
                subAddon.quantity = 0
                subAddon.selected = false
            }
            
            // Clear selected quantities for parent addon
            addon.selectedQuantity = 0
            addon.selectedOrderItemAddon.clear()
        }
        
        // Reset the item quantity
        itemQuantity.intValue = 1

        
        // Reset error state
        currentAddonIndex.intValue = 0
        isError.value = false
        errorMessage.value = ""
    }


    fun onAddIngredientsClicked(
        productIngredient: ProductIngredient, productIngredientsIndex: Int
    ) {
        var quantity = productIngredient.quantity
        // Pressing plus on a removed ingredient first clears the removal back to quantity 0; a
        // further press is needed to add one.
        if (productIngredient.isAlreadyRemoved) {
            quantity = 0
        } else {
            quantity++
        }
        val updatedProductIngredients = productIngredient.copy(
            quantity = quantity,
            isAlreadyRemoved = false
        )
        _productIngredients[productIngredientsIndex] = updatedProductIngredients
    }

    fun onMinusIngredientsClicked(
        productIngredient: ProductIngredient, productIngredientsIndex: Int
    ) {
        var quantity = productIngredient.quantity
        val alreadyRemoved: Boolean
        // Pressing minus at zero (or while already removed) marks the ingredient removed with
        // quantity 1 instead of going negative.
        if (productIngredient.quantity > 0 && !productIngredient.isAlreadyRemoved) {
            quantity--
            alreadyRemoved = false
        } else {
            quantity = 1
            alreadyRemoved = true
        }
        val updatedProductIngredients = productIngredient.copy(
            quantity = quantity,
            isAlreadyRemoved = alreadyRemoved
        )
        _productIngredients[productIngredientsIndex] = updatedProductIngredients
    }

    fun onRemoveIngredientsClicked(
        productIngredient: ProductIngredient, productIngredientsIndex: Int
    ) {
        val updatedProductIngredients = productIngredient.copy(
            quantity = 1,
            isAlreadyRemoved = true
        )
        _productIngredients[productIngredientsIndex] = updatedProductIngredients
    }

    fun saveOrderItem(
        navHostController: NavHostController, onSuccess: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            toBeSavedOrderItems.forEach { item ->
                item.apply {
                    created_at = convertMsToDesiredFormat(
                        timestampMillis = System.currentTimeMillis(),
                        desiredFormat = PHP_DATE_TIME_FORMAT_ZULU
                    )
                }

                val indexToUpdate =
                    orderItems.indexOfFirst { it.item_unique_id == item.item_unique_id }
                // Items are matched by item_unique_id, so re-saving an edited item replaces it in
                // place instead of duplicating it.
                if (indexToUpdate != -1) orderItems[indexToUpdate] =
                    item else orderItems.add(item)
                try {
                    item.order_item_addons.also { itemAddon ->
                        itemAddon.forEach { addon ->
                            addon._id = 0
                            addon.id = null
                            addon._order_item_id = item._id
                            addon.total = addon.quantity * addon.price
                            Log.e(
                                "addonTotal",
                                "addonTotaladdonTotal " + addon.quantity + " price " + addon.price
                            )
                            addon.total
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                item.order_item_ingredients.also { itemIngredient ->
                    itemIngredient.forEach { ingredient ->
                        ingredient._id = 0
                        ingredient.id = null
                        ingredient._order_item_id = item._id
                        ingredient.total = ingredient.quantity * ingredient.price
                        ingredient.total
                    }
                }
                updateOrderTotal()
            }

            // getting back to the main thread from IO thread and perform next call
            withContext(Dispatchers.Main) {
                onSuccess()
            }
        }
    }

    //scroll to specific addon group
    private fun scrollToAddon(position: Int, productAddonListState: LazyListState) {
        viewModelScope.launch {
            productAddonListState.animateScrollToItem(position)
        }
    }

    fun assignOrderObj(order: Order) {
        _orderObj.value = order
    }

    fun getOrderItemFromProduct(
        product: Product,
    ) {
        try {
            val orderItem = OrderItem()
            Log.e("TAG", "getOrderItemFromProduct: product.description " + product.description)
            orderItem.apply {
                product_name = product.name
                product_short_name = product.short_name
                image_url = product.image_url
                product_id = product.id
                quantity = 1
                price = product.selected_price
                takeaway_price = product.takeaway_price
                i_dinein = product.i_dinein
                i_collection = product.i_collection
                dine_in_price = product.price
                sub_total = quantity * price
                total = sub_total + addons_price + ingredients_price
                updater_id = loginUserId
                kds_device_id = product.kds_id
                product_description = product.description
            }

            // Generate unique ID for every item clicked from menu
            orderItem.item_unique_id =
                System.currentTimeMillis() / 1000 + selectedBusiness.value.id + orderItem.product_id

            val productIngredientList = product.product_ingredients
            // Products with automatic add-ons or modifiable ingredients go to the modifier flow;
            // others are merged directly into the order.
            if (product.auto_addon && product.total_addons > 0 ||
                product.auto_modify && productIngredientList != null && productIngredientList.isNotEmpty()
            ) { // if auto add on is ON send item to modifiers
                assignItemAndNavigate(orderItem, 0)
            } else {
                // this manages the increment of item if the product of same id, price and discounts are available in order items
                // if not, then add new item to order's items
                findOldItemsToIncrementWithoutAddonsIngredient(orderItem)
                onItemAdded()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun minusItemFromCheckoutPage(orderItemTemp: OrderItem) {
        val indexToUpdate =
            orderItems.indexOfFirst { it.item_unique_id == orderItemTemp.item_unique_id }

        // At quantity 1 the item is removed instead of dropping to zero.
        if (orderItemTemp.quantity == 1) {
            if (indexToUpdate != -1) {
                orderItems.removeAt(indexToUpdate)
            }
            updateOrderTotal()
        } else {
            orderItemTemp.quantity = orderItemTemp.quantity - 1
            orderItemTemp.sent_to_kitchen_quantity = orderItemTemp.sent_to_kitchen_quantity - 1
            orderItemTemp.sub_total = orderItemTemp.quantity * orderItemTemp.price
            orderItemTemp.total =
                orderItemTemp.sub_total + (orderItemTemp.addons_price * orderItemTemp.quantity) + (orderItemTemp.ingredients_price * orderItemTemp.quantity) +
                        (orderItemTemp.instruction_price * orderItemTemp.quantity)

            // A changed quantity is treated as not yet sent, so the kitchen receives the updated
            // item again.
            orderItemTemp.sent_to_kitchen = false
            orderItemTemp.created_at = convertMsToDesiredFormat(
                timestampMillis = System.currentTimeMillis(),
                desiredFormat = PHP_DATE_TIME_FORMAT_ZULU
            )
            // Update the item at the found index

            orderItems[indexToUpdate] = orderItemTemp
            updateOrderTotal()
        }
        // Any change to the order drops the applied voucher and discount, so a coupon must be
        // reapplied against the new total.
        _voucherModel.value = null
        order.value.discount = 0F
        couponApplied.value = false
    }

}
