package com.garrotra.kiosk.ui.menu_page

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.garrotra.kiosk.base.BaseViewModel
import com.garrotra.kiosk.data.DbResult
import com.garrotra.kiosk.data.model.Addon
import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.OrderItem
import com.garrotra.kiosk.data.model.OrderItemAddon
import com.garrotra.kiosk.data.model.Product
import com.garrotra.kiosk.data.model.ProductAddon
import com.garrotra.kiosk.data.model.ProductIngredient
import com.garrotra.kiosk.data.state.MenuPageEvent
import com.garrotra.kiosk.network.ApiResult
import com.garrotra.kiosk.network.OfflineHandler
import com.garrotra.kiosk.network.usecase.MenuListUseCase
import com.garrotra.kiosk.ui.utils.Logger
import com.garrotra.kiosk.ui.utils.LoginUserData
import com.garrotra.kiosk.ui.utils.MenuUtils
import com.garrotra.kiosk.ui.utils.toNonNullString
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class MenuViewModel @Inject constructor(
    private val menuListUseCase: MenuListUseCase,
) : BaseViewModel<MenuPageEvent>() {

    var _orderObj: MutableState<Order> = mutableStateOf(Order())
    private var loginUserId: String = ""
    private var orderItems: ArrayList<OrderItem> = ArrayList()
    var _productAddon: SnapshotStateList<ProductAddon> = mutableStateListOf()
    var _productIngredients: SnapshotStateList<ProductIngredient> = mutableStateListOf()
    private var productIngredients: SnapshotStateList<ProductIngredient> = mutableStateListOf()
    var _allProductList: SnapshotStateList<Product> = mutableStateListOf()
    private val itemQuantity = mutableIntStateOf(0)
    private val selectedProductAddon: MutableState<ProductAddon> = mutableStateOf(ProductAddon())
    private val selectedSubAddon: MutableState<Addon> = mutableStateOf(Addon())
    private var selectedItemForAddon: OrderItem?=null
    private var currentAddonIndex = mutableIntStateOf(0)
    private var isError: MutableState<Boolean> = mutableStateOf(false)
    private var errorMessage: MutableState<String> = mutableStateOf("")

    private fun callProductListByCategory(category: Category, columns: Int, isLoadSubCategory: Boolean) {
        if (category.id.toNonNullString() != "") {
            viewModelScope.launch {
                // Order type "1" loads the dine-in product list. Every other type, including an
                // empty one, loads the collection list.
                val productList = if (_orderObj.value.order_type_id == "1")
                    menuListUseCase.listDineinProductByCategory(category.id.toNonNullString())
                else
                    menuListUseCase.listCollectionProductByCategory(category.id.toNonNullString())
                productList.collect {
                    when (it) {
                        is ApiResult.Loading -> {
                            // show progress bar
                            showProgressDialog.value = true
                        }

                        is ApiResult.HttpError -> {
                            // hide progress bar
                            showProgressDialog.value = false
                            Logger.e(TAG, it.error)
                            // The generic error is shown only when OfflineHandler does not take
                            // the failure itself.
                            if (!OfflineHandler.handleError(it, TAG)) {
                                callAPIError(it.error)
                            }
                        }

                        is ApiResult.ApiError -> {
                            // hide progress bar
                            showProgressDialog.value = false
                            Logger.e(TAG, it.error)
                            if (!OfflineHandler.handleError(it, TAG)) {
                                callAPIError(it.error)
                            }
                        }

                        is ApiResult.Success -> {
                            // hide progress bar
                            showProgressDialog.value = false
                            // observe the data and render it over UI
                            val jsonObject = JSONObject(it.data)
                            // The old products are cleared before the status is checked, so a
                            // failed or empty reply leaves the grid empty rather than stale.
                            _productList.clear()
                            if (jsonObject.optBoolean("status")) {
                                val listBook = Gson().fromJson(
                                    jsonObject.optJSONArray("data").toString(),
                                    Array<Product>::class.java
                                ).toList()
                                if (listBook.isNotEmpty()) {
                                    // The row count per container is 5 when columns is 3 and 4
                                    // otherwise. It is passed to MenuUtils together with the
                                    // product count.
                                    val calculatedHeight = MenuUtils.calculateContainerHeightCategoryParam(
                                        listBook.size,
                                        if (columns == 3) 5 else 4
                                    )
                                    updateCalculatedHeight(calculatedHeight.toFloat())
                                    listBook.forEach(){products->
                                        if (products.listType==2){
                                            _productList.add(products.copy(isProductsLoaded = true))
                                        }else {
                                            _productList.add(products)
                                        }
                                    }

                                    // The category's isProducatSelected flag is set only when the
                                    // global colour is plain white. With any other colour, and in
                                    // every empty or failed case, it is false.
                                    if (LoginUserData.globalColorValue == Color.White.toArgb()) {
                                        // The category is matched by name, not id. If no name
                                        // matches, indexOfFirst gives -1 and the assignment
                                        // throws.
                                        _categoryList[_categoryList.indexOfFirst { it.name == category.name }] =
                                            category.copy(isCategorySelected = true, isProducatSelected = true)
                                    }
                                    else{
                                        _categoryList[_categoryList.indexOfFirst { it.name == category.name }] =
                                            category.copy(isCategorySelected = true, isProducatSelected = false)
                                    }
                                }
                                else{
                                    _categoryList[_categoryList.indexOfFirst { it.name == category.name }] =
                                        category.copy(isCategorySelected = true, isProducatSelected = false)

                                    val calculatedHeight = MenuUtils.calculateContainerHeightCategoryParam(
                                        listBook.size, if (columns == 3) 5 else 4
                                    )
                                    updateCalculatedHeight(calculatedHeight.toFloat())
                                }
                            }
                            else {
                                _categoryList[_categoryList.indexOfFirst { it.name == category.name }] =
                                    category.copy(isCategorySelected = true, isProducatSelected = false)
                                val calculatedHeight = MenuUtils.calculateContainerHeightCategoryParam(
                                    0, if (columns == 3) 5 else 4
                                )
                                updateCalculatedHeight(calculatedHeight.toFloat())
                            }
                        }

                        is ApiResult.NetworkError -> {
                            // hide progress bar
                            showProgressDialog.value = false
                            Logger.e(TAG, it.error.toNonNullString())
                            // During a sub-category load, network errors are only logged, and no
                            // error is shown to the user.
                            if (!OfflineHandler.handleError(it, TAG) && !isLoadSubCategory) {
                                callAPIError(it.error.toNonNullString())
                            }
                        }

                    }
                }
            }
        }

    }

    fun fetchAllProduct() {
        // Clearing happens before the IO launch, so each emission adds to whatever is already in
        // the list.
        _allProductList.clear()
        viewModelScope.launch(Dispatchers.IO) {
            menuListUseCase.getProductList().collect { it ->
                when (it) {
                    is DbResult.Success -> {

                        _allProductList.addAll(it.data)

                    }

                    is DbResult.Failure -> {

                        Logger.e(TAG, it.msg)
                    }
                }
            }
        }
    }

     fun fetchProductAddon() {
        _productAddon.clear()
        viewModelScope.launch(Dispatchers.IO) {
            menuListUseCase.getProductParentAddon(getSelectedItemForAddon()?.product_id.toNonNullString()).collect {
                when (it) {
                    is DbResult.Success -> {
                        _productAddon.addAll(it.data)
                        Logger.e(TAG, "fetchProductAddon: "+it.data.size )
                        if (_productAddon.isNotEmpty()) {
                            // Groups with showcategory 1 start marked as selected. The slot is
                            // found by addon_category_id, so if two groups share an id only the
                            // first slot is rewritten, and it may take a later group's data.
                            _productAddon.forEachIndexed { index, productAddon ->
                                if (productAddon.showcategory==1){
                            _productAddon[_productAddon.indexOfFirst { it.addon_category_id == productAddon.addon_category_id }] =
                                productAddon.copy(isCategorySelected = true)
                                }
                            }
                        }


                        Log.e("TAG", "fetchProductAddon: ${Gson().toJson(_productAddon)}")
                    }

                    is DbResult.Failure -> {
                        Logger.e(TAG, it.msg)
                    }
                }
            }
        }
    }

    fun fetchProductIngredients() {
        _productIngredients.clear()
        viewModelScope.launch(Dispatchers.IO) {
            val tmpProductIngredients = arrayListOf<ProductIngredient>()
            menuListUseCase.getProductIngredients(getSelectedItemForAddon()?.product_id.toNonNullString()).collect {
                when (it) {
                    is DbResult.Success -> {
                        it.data.forEach {
                            tmpProductIngredients.add(it)
                        }
                        // Only available ingredients reach the UI. The temporary list gathers
                        // every emission, so a flow that emits more than once adds earlier rows
                        // again.
                        _productIngredients.addAll(tmpProductIngredients.filter { it.available })
                        Logger.e(TAG, "fetchProductIngredients: "+it.data.size )


                    }

                    is DbResult.Failure -> {
                        Logger.e(TAG, it.msg)
                    }
                }
            }
        }
    }


    fun updateExpandParam(index:Int,productAddon: ProductAddon,isExpand:Boolean){
        _productAddon[index]=productAddon.copy(isExpand = isExpand)
    }

   fun getItemQuantity(): MutableIntState {
        return itemQuantity
    }

   fun getSelectedProductAddon(): MutableState<ProductAddon> {
        return selectedProductAddon
    }

    fun getSelectedSubAddon(): MutableState<Addon> {
        return selectedSubAddon
    }

    /**
     * Quantity is changed in place on the shared OrderItem, and the observable count is then
     * copied from it.
     */
    fun addItemQuantityFromAddon() {
        selectedItemForAddon?.let { it1 ->
            it1.quantity = it1.quantity + 1
            itemQuantity.intValue = selectedItemForAddon!!.quantity
        }
    }

    fun removeItemQuantityFromAddon(onDismissAddonViewModel: () -> Unit) {
        selectedItemForAddon?.let { it1 ->
            if (it1.quantity == 1) {
                val position =
                    orderItems.indexOfFirst { it.item_unique_id == selectedItemForAddon!!.item_unique_id }
                if (position != -1) {
                    orderItems.removeAt(position)
                }
                // Totals are recomputed even when the item was not found in orderItems.
                updateOrderTotal()
                onDismissAddonViewModel.invoke()
            } else {
                selectedItemForAddon?.let { it1 ->
                    it1.quantity = it1.quantity - 1
                    itemQuantity.intValue = selectedItemForAddon!!.quantity
                }
            }
        }
    }

   fun onAddAddonClicked(
        mContext: Context,
        subAddon: Addon,
        productAddon: ProductAddon,
        productAddonIndex: Int
    ) {
        // With max_quantity 1, a tap replaces the earlier pick rather than adding to it. The other
        // children and the selected list are reset, and selectedQuantity is set to 0 so the shared
        // step below brings it back to exactly 1.
        if (productAddon.max_quantity == 1) {
            // For single-select SubAddons, remove other checks if present
            productAddon.addon?.children?.forEach { addon ->
                if (addon.id != subAddon.id) {
                    addon.quantity = 0  // Reset the quantity for all non-selected addons
                    addon.isSelected = false
                }
            }
            productAddon.selectedOrderItemAddon.clear()
            productAddon.selectedQuantity = 0
            subAddon.quantity = 1  // Set the quantity to 1 for the selected addon
            subAddon.isSelected = true
        } else {
            // For multi-select SubAddons, check if the max limit is reached
            if (productAddon.selectedQuantity < productAddon.max_quantity) {
                // Allow selection if max limit is not reached
                if (subAddon.quantity == 0) {
                    subAddon.quantity = 1  // Set the quantity to 1 for the selected addon
                    subAddon.isSelected = true
                } else {
                    subAddon.quantity += 1  // Increment the quantity for the selected addon
                }
            } else {
                // Show an error message when max limit is reached
                Toast.makeText(
                    mContext,
                    "You can only select total of ${productAddon.max_quantity} items for ${productAddon.addon?.name}",
                    Toast.LENGTH_LONG
                ).show()
                return
            }
        }

        // New selected quantity for the productAddon parent object
        val updatedQuantity = productAddon.selectedQuantity + 1


        // Add the selected addon to the selectedOrderItemAddon list
        val newOrderItemAddon = OrderItemAddon().apply {
            // Each entry records one unit at the sub-addon's selected_price, so total equals that
            // price.
            addon_id = subAddon.id
            addon_name = subAddon.name
            price = subAddon.selected_price
            quantity = 1
            total = (price * quantity)
            updater_id = loginUserId
        }
        productAddon.selectedOrderItemAddon
            .add(newOrderItemAddon)

        // Update productAddon with the new selectedQuantity
        _productAddon[productAddonIndex] = productAddon.copy(selectedQuantity = updatedQuantity)
        isError.value = false
        errorMessage.value = ""
    }

   fun onMinusAddonClick(
        mContext: Context,
        subAddon: Addon,
        productAddon: ProductAddon,
        productAddonIndex: Int
    ) {
        // A sub-addon at zero is left untouched, so selectedQuantity never drops for an addon that
        // was not picked and cannot go below the count of its selections.
        if (subAddon.quantity > 0) {
            // Decrement the addon quantity
            subAddon.quantity -= 1

            val updatedQuantity = productAddon.selectedQuantity - 1

            // Each tap of plus adds its own OrderItemAddon with quantity 1. Minus removes only the
            // first entry for this addon, so three taps then one minus leaves two entries and
            // selectedQuantity 2.
            val list=   productAddon.selectedOrderItemAddon
                .filter {
                    it.addon_id == subAddon.id
                }

            if(list.isNotEmpty()){
                val addon=list[0]
                productAddon.selectedOrderItemAddon
                    .remove(addon)
            }

            if (subAddon.quantity == 0) {
                subAddon.isSelected = false  // Set the addon to unselected
            }

            // Update the productAddon with the new quantity
            _productAddon[productAddonIndex] =
                productAddon.copy(selectedQuantity = updatedQuantity)

            // Removing a selection always clears an earlier validation error, so the user is not
            // left with a stale message.
            if (isError.value) {
                isError.value = false
                errorMessage.value = ""
            }
        }
    }

  fun onDeleteAddon(
        mContext: Context,
        subAddon: Addon,
        productAddon: ProductAddon,
        productAddonIndex: Int
    ) {
        if (subAddon.quantity > 0) {
            // Every unit of this addon counts toward selectedQuantity. With selectedQuantity 5 and
            // this addon at 3, the parent drops to 2 and all three matching entries are removed
            // below.
            val updatedQuantity = productAddon.selectedQuantity - subAddon.quantity

            subAddon.quantity = 0

            subAddon.isSelected = false  // Set the addon to unselected if needed

            productAddon.selectedOrderItemAddon.removeAll { it.addon_id == subAddon.id }

            // subAddon.quantity was set to 0 just above, so this always unselects the addon again.
            if (subAddon.quantity == 0) {
                subAddon.isSelected = false  // Set the addon to unselected
            }
            Log.e("TAG", "onDeleteAddon: ${Gson().toJson(productAddon.selectedQuantity)}",)

            // Update the productAddon with the new quantity
            _productAddon[productAddonIndex] =
                productAddon.copy(selectedQuantity = updatedQuantity, )

            if (isError.value) {
                isError.value = false
                errorMessage.value = ""
            }
        }
    }

    fun checkValidationForNext(context: Context): Boolean {
        // currentAddonIndex must be a valid index into _productAddon, which is cleared and
        // refilled by fetchProductAddon. An empty list here throws.
        val productAddon = _productAddon[currentAddonIndex.intValue]
        isError.value = false
        errorMessage.value = ""

        val isSingleSelect = productAddon.max_quantity == 1
        val selectedQuantity = productAddon.selectedQuantity
        val maxQuantity = productAddon.max_quantity
        val minQuantity = productAddon.min_quantity

        // Nothing selected and nothing required
        if (selectedQuantity==0 && minQuantity ==0){
            return true
        }
        // Validate the selection for multiselect addons
        else if (!isSingleSelect) {
            // Multi-select demands exactly max_quantity, not a range. With max 3, a pick of 2 gets
            // the "exactly" message and 4 gets the "only" message. min_quantity is checked only
            // for single-select.
            if (selectedQuantity != maxQuantity) {
                errorMessage.value =
                    if (selectedQuantity < maxQuantity) {
                        "Please select exactly $maxQuantity items for ${productAddon.addon?.name}"
                    } else {
                        "You can only select $maxQuantity items for ${productAddon.addon?.name}"
                    }
                isError.value = true
                return false
            }
        } else {
            // Validate the selection for single-select addons
            if (selectedQuantity < minQuantity) {
                errorMessage.value =
                    "Please select at least $minQuantity item for ${productAddon.addon?.name}"
                isError.value = true
                return false
            }
        }
        return true
    }


    companion object {
        val TAG: String = MenuViewModel::class.java.simpleName
    }
}
