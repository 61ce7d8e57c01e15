package com.garrotra.kiosk.ui.menu_page

import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.garrotra.kiosk.base.BaseViewModel
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.BusinessCardReader
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.OrderItem
import com.garrotra.kiosk.data.model.ProductAddon
import com.garrotra.kiosk.data.model.ProductIngredient
import com.garrotra.kiosk.data.model.Response
import com.garrotra.kiosk.data.model.Product
import com.garrotra.kiosk.data.state.MenuPageEvent
import com.garrotra.kiosk.data.state.MenuPageScreenState
import com.garrotra.kiosk.data.state.MenuPageUIState
import com.garrotra.kiosk.network.usecase.MenuListUseCase
import com.garrotra.kiosk.ui.utils.getCurrentBusiness
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MenuViewModel : BaseViewModel<MenuPageEvent>() {
    private val dataStoreManager: DataStoreManager

    val menuListUseCase: MenuListUseCase

    val _printerIP: MutableStateFlow<String>

    private var selectedTabIndex : MutableIntState
    var currentAddonIndex = mutableIntStateOf(-1)
    private val beforeAddonOpenItemCount = mutableIntStateOf(-1)

    var _orderObj: MutableState<Order> = mutableStateOf(Order())
    var _productAddon = mutableStateListOf<ProductAddon>()
    var _productIngredients = mutableStateListOf<ProductIngredient>()

    var menuPageState: SharedFlow<MenuPageScreenState>
    var productListState: SharedFlow<Response<List<Product>>>
    var subCategoryListState: SharedFlow<Response<List<Category>>>

    val _uiMenuPageState: MutableState<MenuPageUIState>
    var uiMenuPageState: MutableState<MenuPageUIState>

    var loginUserId: String
    val _selectedBusiness = mutableStateOf<BusinessModel>(BusinessModel())
    var selectedBusiness = _selectedBusiness
    val _selectedCategory = mutableStateOf<Category>(Category())
    var selectedCategory = _selectedCategory
    val _selectedSubCategory = mutableStateOf<Category>(Category())
    var selectedSubCategory = _selectedSubCategory
    var tryThisProduct = arrayListOf<Product>()
    val categoryListResponseFlow: StateFlow<Response<List<Category>>>
    private val itemQuantity: MutableIntState
    private lateinit var originalItem: OrderItem
    private var itemInstruction: MutableState<String>

    var isCashVisible = mutableStateOf(false)
    var isCardVisible = mutableStateOf(false)

    // keep in member this selected item from list for display in addon dialog
    private lateinit var selectedItemForAddon: OrderItem

    fun savePrinterIP(ip: String) {
        viewModelScope.launch {
            dataStoreManager.savePrinterIp(ip)
            _printerIP.value = ip
        }
    }

    fun checkCashAndCardVisible() {
        // Both lookups run on the IO dispatcher; a missing method (null) or a disabled one hides
        // that payment option.
        viewModelScope.launch(Dispatchers.IO) {
            val card = menuListUseCase.paymentMethodById("9").first()
            val cash = menuListUseCase.paymentMethodById("1").first()
            isCashVisible.value = cash != null && !cash.disabled
            isCardVisible.value = card != null && !card.disabled
        }
    }

    /**
     * Moves back one addon step and returns the new index; nothing stops it going below zero, so
     * callers must check the lower bound themselves.
     */
    fun previousAddonIndex(currentIndex: Int): Int {
        currentAddonIndex.intValue = currentIndex - 1
        return currentAddonIndex.intValue
    }

    /**
     * Resets the tab, instruction text and addon/ingredient lists before opening the dialog, so
     * nothing left from a previously opened item shows up for this one.
     */
    fun assignItemAndNavigate(item: OrderItem, beforeAddonOpenItem: Int) {
        // Stores how many items existed before the dialog opened, for later comparison; -1 means
        // no dialog has been opened yet.
        beforeAddonOpenItemCount.intValue = beforeAddonOpenItem
        selectedTabIndex.intValue = 0
        itemInstruction.value = item.special_instruction.toNonNullString()
        _productIngredients.clear()
        _productAddon.clear()

        Log.e("TAG", "assignItemAndNavigate: ${Gson().toJson(item)}")
        // The dialog edits a copy while originalItem keeps the caller's instance, so the list
        // entry can still be found or restored after the dialog edits the copy.
        selectedItemForAddon = item.copy()
        originalItem = item
        itemQuantity.intValue = item.quantity
        onEvent(MenuPageEvent.OnNextScreen("AddOnSelectionScreen"))
    }

    fun clearSearchEdittext() {
        _uiMenuPageState.value = _uiMenuPageState.value.copy(searchText = "")
    }

    fun cardReaders(): ArrayList<BusinessCardReader> {
        return selectedBusiness.value.card_readers
    }

    /**
     * assignSelectedBusiness is launched before selectedTabIndex, itemQuantity and itemInstruction
     * are set, but its coroutine only writes loginUserId and _selectedBusiness, so the order does
     * not matter for those fields.
     */
    init {
        dataStoreManager = DataStoreManager(AppApplication.instance)
        menuListUseCase = MenuListUseCase(ForegroundOnlyScope, dataStoreManager, entityId)
        menuPageState = _menuPageState
        productListState = menuListUseCase.getProductList
        subCategoryListState = menuListUseCase.getProductList
        _uiMenuPageState = mutableStateOf(menuListUseCase.menuUIState)
        uiMenuPageState = _uiMenuPageState
        _printerIP = MutableStateFlow(dataStoreManager.printerIP.toString())
        loginUserId = ""
        assignSelectedBusiness()
        categoryListResponseFlow = menuListUseCase.categories
        selectedTabIndex = mutableIntStateOf(0)
        itemQuantity = mutableIntStateOf(1)
        itemInstruction = mutableStateOf("")
    }

    fun assignSelectedBusiness() {
        viewModelScope.launch {
            loginUserId = dataStoreManager.loginUserId().first()
            val currentBusiness = getCurrentBusiness(dataStoreManager)
            if (currentBusiness != null) {
                // Until this runs, selectedBusiness holds an empty BusinessModel, so cardReaders()
                // gives whatever that default holds.
                _selectedBusiness.value = getCurrentBusiness(dataStoreManager)!!
            }
        }
    }

    fun changeSubSelectedCategory(category: Category, columns: Int) {
        _selectedSubCategory.value = category
        callProductListByCategory(category, columns, false)
    }

    fun changeSelectedCategory(category: Category, columns: Int) {
        // The subcategory is cleared first so categoryName() and selectedSubCategoryId() fall back
        // to the new top-level category.
        _selectedSubCategory.value = Category()
        _selectedCategory.value = category
        // A category with no parent id is treated as top-level, so its subcategories are loaded as
        // well.
        callProductListByCategory(category = category, columns, isLoadSubCategory = category.parent_id.toNonNullString() == "")
    }

    fun getSelectedSubCategory_2() = _selectedSubCategory.value

    fun getSelectedCategory_2() = _selectedCategory.value

    fun categoryName(): String {
        // An empty subcategory id means no subcategory is chosen, so the parent category's name is
        // shown.
        val category = if (_selectedSubCategory.value.id.toNonNullString() != "") {
            _selectedSubCategory
        } else {
            _selectedCategory
        }
        return category.value.name.toNonNullString()
    }

    /**
     * Returns the string "null" when order_items is null, not "0".
     */
    fun itemCount() = _orderObj.value.order_items?.size.toString()

    fun selectedCategoryId() = _selectedCategory.value.id.toNonNullString()

    fun selectedSubCategoryId() = _selectedSubCategory.value.id.toNonNullString()

    private fun getSubCategoryByCategoryId(category: Category, columnCount: Int, isNeedToLoadSubCategory: Boolean = false) {
        category.id?.let {
            // Both a null and an empty id skip the request, so no subcategory load is started for
            // a blank category.
            if (category.id.toNonNullString() != "") {
                viewModelScope.launch {
                    val subCategory = menuListUseCase.getSubcategoryByCategoryId(it)
                    subCategory.collect(SubCategoryCollector(isNeedToLoadSubCategory,this@MenuViewModel, columnCount))
                }
            }
        }
    }
}
