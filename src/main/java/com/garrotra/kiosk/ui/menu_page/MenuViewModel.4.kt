/*
 * Loads and holds the menu data that the kiosk's menu page renders as Compose state. Category
 * products come from the network through MenuListUseCase as a flow of ApiResult. Each result
 * updates the progress flag, the product list and the selected category, or routes the error
 * through OfflineHandler. The full product list, product addons and ingredients are read from the
 * use case's local DbResult flows on the IO dispatcher. Addons and ingredients are keyed by the
 * product id of the order item returned by getSelectedItemForAddon, so that item should be chosen
 * before either fetch is called.
 */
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

/**
 * Injected by Hilt with the menu use case; the public underscore-prefixed lists are observed by
 * the UI, while the private states track the current order, quantity, addon selection, addon step
 * index and error text.
 */
@HiltViewModel
class MenuViewModel @Inject constructor(
    private val menuListUseCase: MenuListUseCase,
) : BaseViewModel<MenuPageEvent>() {

    /**
     * order_type_id decides which product endpoint callProductListByCategory uses: "1" picks the
     * dine-in list and any other value picks the collection list.
     */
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

    /**
     * Fetches one category's products and marks that category as selected in _categoryList;
     * columns only chooses the layout parameter for the height calculation, and isLoadSubCategory
     * mutes the error dialog for network failures only.
     */
    private fun callProductListByCategory(category: Category, columns: Int, isLoadSubCategory: Boolean) {
        // A category whose id converts to an empty string starts no request, so neither the lists
        // nor the progress flag change.
        if (category.id.toNonNullString() != "") {
            viewModelScope.launch {
                val productList = if (_orderObj.value.order_type_id == "1")
                    menuListUseCase.listDineinProductByCategory(category.id.toNonNullString())
                else
                    menuListUseCase.listCollectionProductByCategory(category.id.toNonNullString())
                // Every emission sets the progress dialog: Loading shows it and every other result
                // hides it before its own handling.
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
                            // handleError returns true when it has dealt with the error itself;
                            // only when it returns false is the generic API error shown.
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
                            // The list is cleared before the status check, so a reply with status
                            // false leaves the product grid empty.
                            _productList.clear()
                            if (jsonObject.optBoolean("status")) {
                                val listBook = Gson().fromJson(
                                    jsonObject.optJSONArray("data").toString(),
                                    Array<Product>::class.java
                                ).toList()
                                if (listBook.isNotEmpty()) {
                                    // The second argument is 5 for a three-column grid and 4 for
                                    // any other count; e.g. 7 products with columns = 3 pass (7,
                                    // 5).
                                    val calculatedHeight = MenuUtils.calculateContainerHeightCategoryParam(
                                        listBook.size,
                                        if (columns == 3) 5 else 4
                                    )
                                    updateCalculatedHeight(calculatedHeight.toFloat())
                                    // Products with listType 2 are stored as copies flagged
                                    // isProductsLoaded, and all other products are stored
                                    // unchanged.
                                    listBook.forEach(){products->
                                        if (products.listType==2){
                                            _productList.add(products.copy(isProductsLoaded = true))
                                        }else {
                                            _productList.add(products)
                                        }
                                    }

                                    // With a white global colour the category is stored with
                                    // isProducatSelected true; with any other colour it stays
                                    // false.
                                    if (LoginUserData.globalColorValue == Color.White.toArgb()) {
                                        // The category is located by name, first match, so it must
                                        // already be present in _categoryList under that name.
                                        _categoryList[_categoryList.indexOfFirst { it.name == category.name }] =
                                            category.copy(isCategorySelected = true, isProducatSelected = true)
                                    }
                                    else{
                                        _categoryList[_categoryList.indexOfFirst { it.name == category.name }] =
                                            category.copy(isCategorySelected = true, isProducatSelected = false)
                                    }
                                }
                                else{
                                    // An empty data array still selects the category and
                                    // recomputes the height for zero products.
                                    _categoryList[_categoryList.indexOfFirst { it.name == category.name }] =
                                        category.copy(isCategorySelected = true, isProducatSelected = false)

                                    val calculatedHeight = MenuUtils.calculateContainerHeightCategoryParam(
                                        listBook.size, if (columns == 3) 5 else 4
                                    )
                                    updateCalculatedHeight(calculatedHeight.toFloat())
                                }
                            }
                            else {
                                // When status is false, the same selection and zero-item height
                                // are applied as for an empty list.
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
                            // Network failures during a sub-category load are logged and passed to
                            // OfflineHandler, but never raise the error dialog.
                            if (!OfflineHandler.handleError(it, TAG) && !isLoadSubCategory) {
                                callAPIError(it.error.toNonNullString())
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * Clears the list on the calling thread, then appends each successful database emission on the
     * IO dispatcher; a failure is only logged, so the list stays empty.
     */
    fun fetchAllProduct() {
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

     /**
      * Reloads the addon groups for the selected item's product, clearing the previous product's
      * addons before the query starts.
      */
     fun fetchProductAddon() {
        _productAddon.clear()
        viewModelScope.launch(Dispatchers.IO) {
            menuListUseCase.getProductParentAddon(getSelectedItemForAddon()?.product_id.toNonNullString()).collect {
                when (it) {
                    is DbResult.Success -> {
                        _productAddon.addAll(it.data)
                        Logger.e(TAG, "fetchProductAddon: "+it.data.size )
                        if (_productAddon.isNotEmpty()) {
                            // Each addon with showcategory 1 replaces the first entry sharing its
                            // addon_category_id with a copy marked isCategorySelected; the list
                            // size does not change, so iterating while assigning is allowed.
                            _productAddon.forEachIndexed { index, productAddon ->
                                if (productAddon.showcategory==1){
                            _productAddon[_productAddon.indexOfFirst { it.addon_category_id == productAddon.addon_category_id }] =
                                productAddon.copy(isCategorySelected = true)
                                }
                            }
                        }


                        // Logs the whole addon list as JSON after the selection flags are applied.
                        Log.e("TAG", "fetchProductAddon: ${Gson().toJson(_productAddon)}")
                    }

                    is DbResult.Failure -> {
                        Logger.e(TAG, it.msg)
                    }
                }
            }
        }
    }

    /**
     * Reloads ingredients for the selected item's product, keeping only those whose available flag
     * is true.
     */
    fun fetchProductIngredients() {
        _productIngredients.clear()
        viewModelScope.launch(Dispatchers.IO) {
            // Rows are gathered in this temporary list and filtered before anything is added to
            // the observed list.
            val tmpProductIngredients = arrayListOf<ProductIngredient>()
            menuListUseCase.getProductIngredients(getSelectedItemForAddon()?.product_id.toNonNullString()).collect {
                when (it) {
                    is DbResult.Success -> {
                        it.data.forEach {
                            tmpProductIngredients.add(it)
                        }
                        // Unavailable ingredients are dropped here, so the UI never receives them.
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
}
