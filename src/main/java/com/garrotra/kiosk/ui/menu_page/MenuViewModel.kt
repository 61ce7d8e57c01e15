/*
 * Drives the kiosk menu screens. It loads categories, products, addons and ingredients through
 * MenuListUseCase into Compose state, builds a working cart in orderItems from product taps and
 * addon edits, and refreshes the order's totals after each change. An addon edit runs in a fixed
 * order: assignItemAndNavigate, then the two fetch calls, then the per-tap addon and ingredient
 * handlers, then validateProductAddon, which stages the item for saveOrderItem. The cart list is
 * attached to the order object only by getOrderObjCurrent or orderInArgument, so order_items can
 * lag behind the cart until one of them runs. Card payment walks the Stripe Terminal chain of
 * discovery, connection, intent creation, collection, confirmation and capture. Card and cash both
 * end in createOrderApi, which emits the order on the socket and prints it.
 */
package com.garrotra.kiosk.ui.menu_page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.LocationManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.google.gson.Gson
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
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.log.LogLevel
import com.garrotra.kiosk.base.BaseViewModel
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.Addon
import com.garrotra.kiosk.data.model.BusinessCardReader
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.data.model.CanvasItem
import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.OrderItem
import com.garrotra.kiosk.data.model.OrderItemAddon
import com.garrotra.kiosk.data.model.OrderItemIngredient
import com.garrotra.kiosk.data.model.OrderPayment
import com.garrotra.kiosk.data.model.Product
import com.garrotra.kiosk.data.model.ProductAddon
import com.garrotra.kiosk.data.model.ProductIngredient
import com.garrotra.kiosk.data.model.Response
import com.garrotra.kiosk.data.model.VoucherModel
import com.garrotra.kiosk.data.state.MenuPageEvent
import com.garrotra.kiosk.data.state.MenuPageScreenState
import com.garrotra.kiosk.data.state.MenuPageUIState
import com.garrotra.kiosk.network.ApiService
import com.garrotra.kiosk.network.usecase.MenuListUseCase
import com.garrotra.kiosk.order_services.SocketManager
import com.garrotra.kiosk.printer.IPPrinterHelper
import com.garrotra.kiosk.printer.Post80PrinterHelper
import com.garrotra.kiosk.ui.card_reader_payment.CustomTerminalEventListener
import com.garrotra.kiosk.ui.card_reader_payment.CustomTokenProvider
import com.garrotra.kiosk.ui.qrcode_generator.QRGEncoder
import com.garrotra.kiosk.ui.utils.CREATE_ORDER_TOPIC
import com.garrotra.kiosk.ui.utils.PHP_DATE_TIME_FORMAT_ZULU
import com.garrotra.kiosk.ui.utils.TAPTOPAY
import com.garrotra.kiosk.ui.utils.checkPrinterIP
import com.garrotra.kiosk.ui.utils.convertMsToDesiredFormat
import com.garrotra.kiosk.ui.utils.getCurrentBusiness
import com.garrotra.kiosk.ui.utils.roundTo2DecimalPlaces
import com.garrotra.kiosk.ui.utils.toNonNullString
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt builds it with the data store, the use case, the API service, both printer helpers and the
 * application context. Screen events arrive through onEvent.
 */
@HiltViewModel
class MenuViewModel @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    val menuListUseCase: MenuListUseCase,
    private val apiService: ApiService,
    private val post80PrinterHelper: Post80PrinterHelper,
    private val ipPrinterHelper: IPPrinterHelper,
    @ApplicationContext val context: Context
): BaseViewModel<MenuPageEvent>() {

    /**
     * Set to true by onItemAdded after a 300 ms delay, and back to false by hidePopup.
     */
    private val _isShowItemAddedSuccess = mutableStateOf(false)
    val isShowItemAddedSuccess: MutableState<Boolean> = _isShowItemAddedSuccess
    /**
     * Units shown in the added-item popup. Plain taps add to it until hidePopup zeroes it, and a
     * dismissed addon screen replaces it with the quantity difference.
     */
    val addedItemCount = mutableIntStateOf(0)
    val beforeAddonOpenItemCount = mutableIntStateOf(0) // Track count before addon screen opens
    val nextOrderTimer = mutableIntStateOf(15) // Timer for next order
    /**
     * Holds the delayed popup coroutine. onItemAdded cancels it before starting a new one, so a
     * burst of taps ends in a single popup.
     */
    private var showPopupJob: Job? = null
    val couponApplied = mutableStateOf(false) // Track if coupon has been applied

    // Ads list
    private val _adsList = mutableStateListOf<CanvasItem>()
    /**
     * Filled by loadAdsList with enabled entries whose add_type is "mini", ignoring case.
     */
    val adsList: SnapshotStateList<CanvasItem> = _adsList

    // Dine-in/Collection settings
    internal val _isDineInEnable = mutableStateOf(false)
    val isDineInEnable: MutableState<Boolean> = _isDineInEnable
    
    internal val _isCollectionEnable = mutableStateOf(false)
    val isCollectionEnable: MutableState<Boolean> = _isCollectionEnable

    // Printer IP
    internal val _printerIP = MutableStateFlow("")
    /**
     * Read by createOrderApi. A blank value skips the network printer.
     */
    val printerIP: StateFlow<String> = _printerIP

    /**
     * Sum of the quantities over every cart line, recomputed by updateOrderTotal whatever the
     * order type.
     */
    var itemsCount = mutableIntStateOf(0)

    var selectedTabIndex = mutableIntStateOf(0)
    /**
     * Index into _productAddon. checkValidationForNext reads it, the next and previous helpers
     * move it, and validateProductAddon points it at the first group that fails.
     */
    var currentAddonIndex = mutableIntStateOf(0) // Track current addon being edited
    
    var orderComment = mutableStateOf("")
    
    /**
     * Status text for the card-reader flow, written at each Terminal step and on each failure
     * message.
     */
    var readerMessage = mutableStateOf("")
    /**
     * Holds addon validation messages. createOrderApi also writes to it when the socket is not
     * connected.
     */
    var errorMessage = mutableStateOf("")
    var isLoading = mutableStateOf(false)
    var errrorMessage = mutableStateOf("")
    var selectedMealType = mutableStateOf("Single")
    /**
     * Raised by generatePaymentLink once qrBitMap holds a bitmap.
     */
    var isDisplayQrCode = mutableStateOf(false)
    var isDisplayAppQrCode = mutableStateOf(false)
    var isError = mutableStateOf(false)
    var isCancelClicked = mutableStateOf(false)
    var isReaderSelected = mutableStateOf(false)
    /**
     * Raised by the Terminal failure handlers and on a failed payment.
     */
    var isCloseButtonVisible = mutableStateOf(false)
    /**
     * cancelPayment acts only while this is set. createPaymentIntent clears it before asking for a
     * new intent.
     */
    var paymentIntentTemp: PaymentIntent? = null
    var isLoadingVoucher = mutableStateOf(false)
    private var stripeReader: Reader? = null
    /**
     * Must be set before discoverReader, which dereferences it with !!. Its s_terminal_id is
     * overwritten with the connected reader's id.
     */
    var cardReader: BusinessCardReader? = null
    /**
     * Order under construction; _orderObj and order refer to the same state object.
     */
    internal var _orderObj = mutableStateOf(Order())
    var order = _orderObj
    /**
     * Null means no voucher. Quantity changes on the checkout page reset it to null.
     */
    internal var _voucherModel = mutableStateOf<VoucherModel?>(VoucherModel())
    var voucherModel = _voucherModel
    /**
     * Working cart and the source for every total and item count. Edits find their line here by
     * item_unique_id.
     */
    private var orderItems = ArrayList<OrderItem>()
    /**
     * Each of these snapshot lists starts with one default element. The fetch methods clear them
     * before loading.
     */
    internal var _productAddon = mutableStateListOf(ProductAddon())
    var productAddon = _productAddon
    internal var _productIngredients = mutableStateListOf(ProductIngredient())
    var productIngredients = _productIngredients
    internal var _allProductList = mutableStateListOf(Product())
    var allProductList = _allProductList
    /**
     * Both flags are set by checkCashAndCardVisible from the stored payment methods.
     */
    var isCashVisible = mutableStateOf(false)
    var isCardVisible = mutableStateOf(false)
    // SDUI
    var primaryColorCode = mutableStateOf("")
    var secondaryColorCode = mutableStateOf("")
    var topBackgroundImage = mutableStateOf("")
    var bottomBackgroundImage = mutableStateOf("")
    var bottomImage = mutableStateOf("")
    /**
     * Terminal id saved by createPaymentIntent and reused for the capture request.
     */
    private var sTerminalId: String? = null
    /**
     * When true, discovery uses the Terminal simulator with a simulated card.
     */
    private var isSimulated = false
    /**
     * Set in discoverReader when the card reader's connectivity matches TAPTOPAY. It selects the
     * tap-to-pay discovery and connection configurations and the processing message.
     */
    private var isTapToPay = false
    var appQrBitMap: Bitmap? = null
    var qrBitMap: Bitmap? = null
    /**
     * Persisted USB flag, shared eagerly. It reads true until the data store emits, and
     * discoverReader and connectReader both branch on it.
     */
    val isCardReaderConnectedViaUsb: StateFlow<Boolean> = dataStoreManager.isReaderConnectedVisUsb().stateIn(viewModelScope, SharingStarted.Eagerly, true)
    /**
     * These shared flows keep no replay, so a value emitted while nothing collects is dropped.
     */
    private val _menuPageState = MutableSharedFlow<MenuPageScreenState>()
    var menuPageState = _menuPageState.asSharedFlow()
    internal val _productListState = MutableSharedFlow<Response<List<Product>>>()
    var productListState = _productListState.asSharedFlow()
    internal val _subCategoryListState = MutableSharedFlow<Response<List<Category>>>()
    var subCategoryListState = _subCategoryListState.asSharedFlow()
    private val _uiMenuPageState = mutableStateOf(MenuPageUIState())
    var uiMenuPageState = _uiMenuPageState
    /**
     * Filled by assignSelectedBusiness. It is stamped as updater_id on the items, addons,
     * ingredients and payments built here.
     */
    private var loginUserId = ""
    /**
     * Stays an empty BusinessModel until assignSelectedBusiness finds a stored business.
     */
    private val _selectedBusiness = mutableStateOf(BusinessModel())
    var selectedBusiness = _selectedBusiness
    private val _selectedCategory = mutableStateOf(Category())
    var selectedCategory = _selectedCategory
    internal val _selectedSubCategory = mutableStateOf(Category())
    var selectedSubCategory = _selectedSubCategory
    var tryThisProduct = ArrayList<Product>()
    /**
     * Assigned in init. It starts as Response.Loading and keeps its upstream running for 5 s after
     * the last subscriber leaves.
     */
    val categoryListResponseFlow: StateFlow<Response<List<Category>>>

    /**
     * Settings, printer IP and business each load in their own coroutine, so their results can
     * arrive after construction. The USB printer is connected straight away.
     */
    init {
        loadSettings()
        loadPrinterIP() // Load printer IP
        assignSelectedBusiness()
        post80PrinterHelper.connectUSB()
        // The category stream drops repeated values, is wrapped by mapToResponseSuccess and then
        // shared. The identity map leaves the values unchanged.
        categoryListResponseFlow = menuListUseCase.getCategoryList().distinctUntilChanged().mapToResponseSuccess().map { response -> response }.stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(5000), Response.Loading)
    }

    /**
     * Quantity shown on the addon screen. It mirrors selectedItemForAddon and is written back to
     * it in validateProductAddon.
     */
    internal val itemQuantity = mutableIntStateOf(1)
    internal val selectedProductAddon = mutableStateOf<ProductAddon?>(null)
    internal val selectedSubAddon = mutableStateOf<Addon?>(null)
    /**
     * Staged by validateProductAddon, which puts only the edited item here, and consumed by
     * saveOrderItem.
     */
    private var toBeSavedOrderItems = ArrayList<OrderItem>()
    /**
     * Holds the same instance passed to assignItemAndNavigate, while selectedItemForAddon holds a
     * copy.
     */
    private var originalItem = OrderItem()
    private var modifiedQuantity = mutableIntStateOf(1)
    /**
     * Special instruction for the edited item. assignItemAndNavigate seeds it and
     * validateProductAddon saves it.
     */
    var itemInstruction = mutableStateOf("")

    // keep in member this selected item from list for display in addon dialog
    internal var selectedItemForAddon: OrderItem? = null

    /**
     * Returns the copy edited on the addon screen. Both fetch methods read its product_id.
     */
    fun getSelectedItemForAddon(): OrderItem? = selectedItemForAddon

    /**
     * Each read goes through getOrderObjCurrent, which points order_items at the cart list.
     */
    internal val orderObjCurrent: Order
        get() = getOrderObjCurrent()

    // Terminal callback: on failure shows the close button and the reader error message
    private val callback: Callback = object : Callback {
        override fun onSuccess() {
            Log.e("On success", "")
        }

        // This object is the completion callback of discoverReaders in discoverReader.
        override fun onFailure(e: TerminalException) {
            Log.e("on failure: ", "" + e.errorMessage)
            // Cancellations and other failures both show the close button. Only a Bluetooth scan
            // timeout replaces the SDK text with a retry hint.
            if (e.errorCode == TerminalErrorCode.CANCELED) {
                isCloseButtonVisible.value = true
                readerMessage.value = e.errorMessage
                Log.e("on CANCELED: ", "" + e.errorMessage)
            } else {
                isCloseButtonVisible.value = true
                if (e.errorCode == TerminalErrorCode.BLUETOOTH_SCAN_TIMED_OUT) {
                    readerMessage.value = "Discovering readers taking more time than expected, Please Retry."
                } else {
                    readerMessage.value = e.errorMessage
                }
            }
        }
    }

    /**
     * Persists the flag, and isCardReaderConnectedViaUsb picks up the change from the data store
     * flow.
     */
    fun setConnectedCardReaderViaUSB(isConnected: Boolean) {
        viewModelScope.launch {
            dataStoreManager.setIsReaderConnectedVisUsb(isConnected)
        }
    }

    /**
     * Only search text, item instructions and navigation events are handled; any other event is
     * ignored.
     */
    override fun onEvent(event: MenuPageEvent) {
        when (event) {
            is MenuPageScreenState.onSearchTextChanged -> {
                _uiMenuPageState.value = _uiMenuPageState.value.copy(
                    searchText = event.searchText
                )
            }

            is MenuPageScreenState.onItemInstructions -> {
                itemInstruction.value = event.itemInstructions
            }

            is MenuPageEvent.OnNextScreen -> {
                // The route goes out through _menuPageState, which keeps no replay, so a screen
                // must already be collecting menuPageState to receive it.
                viewModelScope.launch {
                    _menuPageState.emit(MenuPageScreenState.NavigateToNextScreen(event.route))
                }
            }

            else -> {}
        }
    }

    // Called when product is added to cart
    fun onItemAdded(quantity: Int = 1, isFromAddonDismiss: Boolean = false) {
        // Plain adds accumulate: two quick taps of 1 show a count of 2 in one popup.
        addedItemCount.intValue += quantity

        // If from addon dialog dismiss, calculate the difference
        if (isFromAddonDismiss) {
            selectedItemForAddon?.let { item ->
                val currentQuantity = item.quantity
                val quantityBeforeOpen = beforeAddonOpenItemCount.intValue
                // For example, an item opened at 2 and now at 5 reports 3. No increase, such as 2
                // and 2, still reports 1.
                val difference = currentQuantity - quantityBeforeOpen
                addedItemCount.intValue = if (difference > 0) difference else 1
            }
        }

        showPopupJob?.cancel()
        // The 300 ms delay lets a following tap cancel this job and fold its count into the next
        // popup.
        showPopupJob = viewModelScope.launch {

            delay(300)

            isShowItemAddedSuccess.value = true
        }
    }

    fun hidePopup() {
        isShowItemAddedSuccess.value = false

        // The count is zeroed 100 ms after the popup flag turns off, not at the same moment.
        viewModelScope.launch {
            delay(100)
            addedItemCount.intValue = 0
        }
    }

    fun loadAdsList() {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads one snapshot of the stored ads and does not follow later changes.
            val adsListTemp = dataStoreManager.getAdsList().first()
            Log.e("_adsList_adsList","_adsList size "+adsListTemp+" _adsList "+_adsList)
            _adsList.clear()
            _adsList.addAll(adsListTemp.filter { !it.disabled && it.add_type.toNonNullString().equals("mini",true) })
        }
    }

    private fun loadPrinterIP() {
        viewModelScope.launch {
            // Collects for as long as the view model lives. PrinterIpCollector receives each
            // stored value.
            dataStoreManager.getPrinterIp().collect(PrinterIpCollector(this@MenuViewModel))
        }
    }

    fun savePrinterIP(ip: String) {
        viewModelScope.launch {
            // The IP is written to the store first, then published to printerIP.
            dataStoreManager.savePrinterIp(ip)
            _printerIP.value = ip
        }
    }

    fun checkCashAndCardVisible() {
        viewModelScope.launch(Dispatchers.IO) {
            // Method "9" drives card visibility and "1" drives cash. A missing or disabled method
            // hides its option.
            val card = menuListUseCase.paymentMethodById("9").first()
            val cash = menuListUseCase.paymentMethodById("1").first()
            isCashVisible.value = cash != null && !cash.disabled
            isCardVisible.value = card != null && !card.disabled
        }
    }

    /**
     * The index is not clamped, so from 0 this returns -1.
     */
    fun previousAddonIndex(currentIndex: Int): Int {
        currentAddonIndex.intValue = currentIndex - 1
        return currentAddonIndex.intValue
    }

    fun assignItemAndNavigate(item: OrderItem, beforeAddonOpenItem: Int) {
        // Saved for onItemAdded, which reports the quantity gained while the addon screen was
        // open.
        beforeAddonOpenItemCount.intValue = beforeAddonOpenItem
        selectedTabIndex.intValue = 0
        itemInstruction.value = item.special_instruction.toNonNullString()
        // Both lists are emptied before navigating, so the previous product's groups are gone
        // before fetchProductAddon and fetchProductIngredients refill them.
        _productIngredients.clear()
        _productAddon.clear()

        Log.e("TAG", "assignItemAndNavigate: ${Gson().toJson(item)}")
        // Edits go to this copy. The cart line changes only when saveOrderItem replaces it by
        // item_unique_id.
        selectedItemForAddon = item.copy()
        originalItem = item
        itemQuantity.intValue = item.quantity
        onEvent(MenuPageEvent.OnNextScreen("AddOnSelectionScreen"))
    }

    fun clearSearchEdittext() {
        _uiMenuPageState.value = _uiMenuPageState.value.copy(searchText = "")
    }

    fun cardReaders(): ArrayList<BusinessCardReader> {
        // Returns an empty list when the business has no card readers.
        return selectedBusiness.value.card_readers ?: arrayListOf()
    }

    fun assignSelectedBusiness() {
        viewModelScope.launch {
            // The user id is read before the business. If no business is stored, the default
            // BusinessModel stays.
            loginUserId = dataStoreManager.loginUserId().first()
            val currentBusiness = dataStoreManager.getCurrentBusiness()
            if (currentBusiness != null) {
                _selectedBusiness.value = dataStoreManager.getCurrentBusiness()!!
            }
        }
    }

    fun changeSubSelectedCategory(category: Category, columns: Int) {
        // Only products are loaded here; no sub-categories are requested for a sub-category.
        _selectedSubCategory.value = category
        callProductListByCategory(category, columns, false)
    }

    fun changeSelectedCategory(category: Category, columns: Int) {
        // The sub-category is cleared first, so categoryName falls back to this category.
        // Sub-categories load only for a top-level category, meaning one with an empty parent_id.
        _selectedSubCategory.value = Category()
        _selectedCategory.value = category
        callProductListByCategory(category = category, columns, isLoadSubCategory = category.parent_id.toNonNullString() == "")
    }

    fun getSelectedSubCategory_2() = _selectedSubCategory.value

    fun getSelectedCategory_2() = _selectedCategory.value

    fun categoryName(): String {
        // The sub-category's name is used whenever the sub-category has an id.
        val category = if (_selectedSubCategory.value.id.toNonNullString() != "") {
            _selectedSubCategory
        } else {
            _selectedCategory
        }
        return category.value.name.toNonNullString()
    }

    /**
     * Counts lines in the order object, not units. That list matches the cart only after
     * getOrderObjCurrent has run, and a null list yields the text "null".
     */
    fun itemCount() = _orderObj.value.order_items?.size.toString()

    fun selectedCategoryId() = _selectedCategory.value.id.toNonNullString()

    fun selectedSubCategoryId() = _selectedSubCategory.value.id.toNonNullString()

    internal fun getSubCategoryByCategoryId(category: Category, columnCount: Int, isNeedToLoadSubCategory: Boolean = false) {
        // Nothing is loaded for a null or empty id.
        category.id?.let {
            if (category.id.toNonNullString() != "") {
                viewModelScope.launch {
                    val subCategory = menuListUseCase.getSubcategoryByCategoryId(it)
                    subCategory.collect(SubCategoryCollector(isNeedToLoadSubCategory,this@MenuViewModel, columnCount))
                }
            }
        }
    }

    fun callProductListByCategory(category: Category, columns: Int, isLoadSubCategory: Boolean = false) {
        if (category.id.toNonNullString() != "") {
            viewModelScope.launch {
                // Order type "1" loads the dine-in product list. Any other type, including an
                // unset one, loads the collection list.
                val productList = if (_orderObj.value.order_type_id == "1")
                    menuListUseCase.listDineinProductByCategory(category.id.toNonNullString())
                else
                    menuListUseCase.listCollectionProductByCategory(category.id.toNonNullString())
                productList.collect(ProductListCollector(this@MenuViewModel, columns, isLoadSubCategory, category))
            }
        }
    }

    fun fetchAllProduct() {
        // The list is cleared on the caller's thread before the IO load starts.
        _allProductList.clear()
        viewModelScope.launch(Dispatchers.IO) {
            menuListUseCase.getProductList().collect(AllProductCollector(this@MenuViewModel))
        }
    }

     fun fetchProductAddon() {
        _productAddon.clear()
        viewModelScope.launch(Dispatchers.IO) {
            // Uses the product of selectedItemForAddon, so assignItemAndNavigate must run first;
            // without it the product id is empty.
            menuListUseCase.getProductParentAddon(getSelectedItemForAddon()?.product_id.toNonNullString()).collect(ProductAddonCollector(this@MenuViewModel))
        }
    }

    fun fetchProductIngredients() {
        _productIngredients.clear()
        viewModelScope.launch(Dispatchers.IO) {
            menuListUseCase.getProductIngredients(getSelectedItemForAddon()?.product_id.toNonNullString()).collect(ProductIngredientsCollector(this@MenuViewModel))
        }
    }

    fun updateExpandParam(index:Int,productAddon: ProductAddon,isExpand:Boolean){
        // Replaces the element with a copy so the snapshot list reports the change.
        _productAddon[index]=productAddon.copy(isExpended = isExpand)
    }

   fun getItemQuantity(): MutableIntState {
        return itemQuantity
    }

   fun getSelectedProductAddon(): MutableState<ProductAddon?> {
        return selectedProductAddon
    }

    fun getSelectedSubAddon(): MutableState<Addon?> {
        return selectedSubAddon
    }

    fun addItemQuantityFromAddon() {
        // Changes only the copy on the addon screen, and itemQuantity follows it.
        selectedItemForAddon?.let { it1 ->
            it1.quantity = it1.quantity + 1
            itemQuantity.intValue = selectedItemForAddon!!.quantity
        }
    }

    fun removeItemQuantityFromAddon(onDismissAddonViewModel: () -> Unit) {
        selectedItemForAddon?.let { it1 ->
            if (it1.quantity == 1) {
                // At quantity 1, removes the cart line with the same item_unique_id, recalculates
                // the totals and closes the addon screen through the callback. An item never saved
                // has no line to remove.
                val position =
                    orderItems.indexOfFirst { it.item_unique_id == selectedItemForAddon!!.item_unique_id }
                if (position != -1) {
                    orderItems.removeAt(position)
                }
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
        // In a single-select group, the other children and the selection list are cleared first,
        // so the group's count below becomes exactly 1.
        if (productAddon.max_quantity == 1) {
            // For single-select SubAddons, remove other checks if present
            productAddon.addon?.children?.forEach { addon ->
                if (addon.id != subAddon.id) {
                    addon.quantity = 0  // Reset the quantity for all non-selected addons
                    addon.selected = false
                }
            }
            productAddon.selectedOrderItemAddon.clear()
            productAddon.selectedQuantity = 0
            subAddon.quantity = 1  // Set the quantity to 1 for the selected addon
            subAddon.selected = true
        } else {
            // For multi-select SubAddons, check if the max limit is reached
            if (productAddon.selectedQuantity < productAddon.max_quantity) {
                // Allow selection if max limit is not reached
                if (subAddon.quantity == 0) {
                    subAddon.quantity = 1  // Set the quantity to 1 for the selected addon
                    subAddon.selected = true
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
                // For example, with max_quantity 3 and 3 already chosen, a fourth tap only shows
                // the toast and changes nothing.
                return
            }
        }

        // New selected quantity for the productAddon parent object
        val updatedQuantity = productAddon.selectedQuantity + 1


        // Add the selected addon to the selectedOrderItemAddon list
        val newOrderItemAddon = OrderItemAddon().apply {
            // Each tap adds its own entry with quantity 1, so an addon tapped three times appears
            // as three entries at its selected_price.
            addon_id = subAddon.id
            addon_name = subAddon.name
            price = subAddon.selected_price
            quantity = 1
            total = (price * quantity)
            updater_id = loginUserId
        }
        // The child's quantity and the group's selection list change in place. Only
        // selectedQuantity goes through a copy, and that copy also makes the snapshot list report
        // the change.
        productAddon.selectedOrderItemAddon
            .add(newOrderItemAddon)

        // Update productAddon with the new selectedQuantity
        _productAddon[productAddonIndex] = productAddon.copy(selectedQuantity = updatedQuantity)
        // A successful tap clears any validation error still on screen.
        isError.value = false
        errorMessage.value = ""
    }

   fun onMinusAddonClick(
        mContext: Context,
        subAddon: Addon,
        productAddon: ProductAddon,
        productAddonIndex: Int
    ) {
        // A tap on a child already at zero changes nothing.
        if (subAddon.quantity > 0) {
            // Decrement the addon quantity
            subAddon.quantity -= 1

            val updatedQuantity = productAddon.selectedQuantity - 1

            val list=   productAddon.selectedOrderItemAddon
                .filter {
                    it.addon_id == subAddon.id
                }

            // Removes one matching entry, mirroring the single entry each add tap creates; a child
            // with 3 entries drops to 2.
            if(list.isNotEmpty()){
                val addon=list[0]
                productAddon.selectedOrderItemAddon
                    .remove(addon)
            }

            if (subAddon.quantity == 0) {
                subAddon.selected = false  // Set the addon to unselected
            }

            // Update the productAddon with the new quantity
            _productAddon[productAddonIndex] =
                productAddon.copy(selectedQuantity = updatedQuantity)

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
            // The group loses the child's whole quantity: a group at 5 with this child at 2 drops
            // to 3, and all of the child's entries are removed.
            val updatedQuantity = productAddon.selectedQuantity - subAddon.quantity

            subAddon.quantity = 0

            subAddon.selected = false  // Set the addon to unselected if needed

            productAddon.selectedOrderItemAddon.removeAll { it.addon_id == subAddon.id }

            if (subAddon.quantity == 0) {
                subAddon.selected = false  // Set the addon to unselected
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
        // Checks only the group at currentAddonIndex, which must be a valid index of
        // _productAddon.
        val productAddon = _productAddon[currentAddonIndex.intValue]
        isError.value = false
        errorMessage.value = ""

        val isSingleSelect = productAddon.max_quantity == 1
        val selectedQuantity = productAddon.selectedQuantity
        val maxQuantity = productAddon.max_quantity
        val minQuantity = productAddon.min_quantity

        // Nothing selected and nothing required
        if (selectedQuantity==0 && minQuantity ==0){
            // An optional group with nothing chosen always passes.
            return true
        }
        // Validate the selection for multiselect addons
        else if (!isSingleSelect) {
            // A multi-select group needs exactly max_quantity. With a max of 3, choosing 2 asks
            // for exactly 3, and more than 3 reports the limit.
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
                // A single-select group checks only min_quantity.
                errorMessage.value =
                    "Please select at least $minQuantity item for ${productAddon.addon?.name}"
                isError.value = true
                return false
            }
        }
        return true
    }

    fun validateProductAddon(context: Context): Boolean {
        isError.value = false
        errorMessage.value = ""

        // Parent entries and their children are gathered here in group order and become the item's
        // order_item_addons.
        val orderItemAddonList = ArrayList<OrderItemAddon>()
        val orderList = ArrayList<OrderItem>()

        // forEachIndexed is inline, so return false ends validateProductAddon itself at the first
        // failing group. return@forEachIndexed only skips an optional group with nothing chosen.
        _productAddon.forEachIndexed { index, addon ->
            val min = addon.min_quantity
            val max = addon.max_quantity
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
                // A single-select group fails outside min..max. A multi-select group fails unless
                // exactly max is chosen, so a required multi group with 0 chosen also fails.
                selectedQuantity < min || selectedQuantity > max
            } else {
                selectedQuantity != max && !(selectedQuantity == 0 && min == 0)
            }

            if (hasError) {
                // The failing group is collapsed and becomes the current group, which
                // checkValidationForNext then reads.
                _productAddon[index].isExpended = false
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

                return false
            } else {
                // selection is valid, so add the parent addon followed by its selected addons

                val orderItemAddon = OrderItemAddon()
                // Each valid, non-empty group adds a parent entry at the group addon's
                // selected_price with quantity 1, followed by the child entries the tap handlers
                // collected.
                orderItemAddon.apply {
                    addon_id = productAddon!!.id
                    addon_name = productAddon.name
                    price = productAddon.selected_price
                    updater_id = loginUserId
                    isParentAddon = true
                    quantity = 1
                    total = price * quantity
                }
                orderItemAddonList.add(orderItemAddon)
                orderItemAddonList.addAll(currentAddOnsOrderList)

            }
        }


        selectedItemForAddon?.apply {
            // The screen's quantity and instruction are written back, and instruction_price is set
            // to 0.
            this.quantity = itemQuantity.intValue
            this.sent_to_kitchen_quantity = itemQuantity.intValue
            this.instruction_price = 0F
            this.special_instruction = itemInstruction.value
            this.sub_total = this.quantity * this.price
            this.order_item_addons = orderItemAddonList
            // getAddonPrice sums the entries once per unit; the item total below multiplies that
            // sum by quantity.
            this.addons_price = getAddonPrice(this)
        }

        val itemIngredients = ArrayList<OrderItemIngredient>()

        productIngredients.forEach { productIngredient ->
            val productIngredientId = productIngredient.id
            val ingredientId = productIngredient.ingredient_id
            val ingredientName = productIngredient.ingredient_name
            val withPrice = productIngredient.price
            val withoutPrice = productIngredient.price_without
            val quantity = productIngredient.quantity
            val alreadyRemoved = productIngredient.isAlreadyRemoved

            // Removed ingredients carry quantity 1 from the minus and remove handlers, so they
            // pass this filter. Untouched ingredients at 0 are left out.
            if (quantity > 0) {
                val orderItemIngredient = OrderItemIngredient()
                orderItemIngredient.apply {
                    product_ingredient_id = productIngredientId
                    updater_id = loginUserId
                    ingredient_id = ingredientId
                    ingredient_name = ingredientName
                    this.quantity = quantity
                    // A removed ingredient becomes a "without" line at price_without; otherwise it
                    // is a "with" line at price. Each total is price × quantity.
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
        selectedItemForAddon!!.ingredients_price = getIngredientPrice(selectedItemForAddon!!)

        // Per-unit extras scale with quantity: quantity 2, price 5, addons 1.5 and ingredients 0.5
        // give 10 + 3 + 1 = 14.
        selectedItemForAddon?.total =
            selectedItemForAddon!!.sub_total + (selectedItemForAddon!!.addons_price * selectedItemForAddon!!.quantity) + (selectedItemForAddon!!.ingredients_price * selectedItemForAddon!!.quantity) +
                    (selectedItemForAddon!!.instruction_price * selectedItemForAddon!!.quantity)

        selectedItemForAddon!!.updater_id = loginUserId
        orderList.add(selectedItemForAddon!!)
        // Only the edited item is staged, replacing anything left from an earlier edit.
        toBeSavedOrderItems.clear()
        toBeSavedOrderItems.addAll(orderList)
        isError.value = false
        errorMessage.value = ""


        return true
    }

    fun nextAddonIndex(currentIndex: Int) : Int {
        // The index is not bounded by the list size. Any error from the group just left is
        // cleared.
        currentAddonIndex.intValue = currentIndex + 1
        isError.value = false
        errorMessage.value = ""
        return currentAddonIndex.intValue
    }

    /**
     * Resets every group and child in place and returns the screen to group 0 with quantity 1. The
     * list elements themselves are not replaced.
     */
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
        // An add tap restores a removed ingredient to 0; otherwise the count rises by one, giving
        // removed → 0 → 1 → 2.
        var quantity = productIngredient.quantity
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
        // A positive count drops by one. At 0, or when already removed, the ingredient becomes
        // removed with quantity 1, so 1 → 0 → removed → removed.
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
        // Marked removed with quantity 1, so validateProductAddon emits it as a "without" line.
        val updatedProductIngredients = productIngredient.copy(
            quantity = 1,
            isAlreadyRemoved = true
        )
        _productIngredients[productIngredientsIndex] = updatedProductIngredients
    }

    fun saveOrderItem(
        navHostController: NavHostController, onSuccess: () -> Unit
    ) {
        // The merge and the total updates run on IO; only the success callback is moved back to
        // Main.
        viewModelScope.launch(Dispatchers.IO) {
            toBeSavedOrderItems.forEach { item ->
                item.apply {
                    created_at = System.currentTimeMillis().convertMsToDesiredFormat(
                        PHP_DATE_TIME_FORMAT_ZULU
                    )
                }

                // The staged item replaces the cart line with the same item_unique_id, or is
                // appended if no such line exists.
                val indexToUpdate =
                    orderItems.indexOfFirst { it.item_unique_id == item.item_unique_id }
                if (indexToUpdate != -1) orderItems[indexToUpdate] =
                    item else orderItems.add(item)
                try {
                    // Local and server ids are reset, each addon is tied to the item's local _id,
                    // and its total is recomputed as quantity × price.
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

                // Ingredients get the same id reset, the same link to the item and the same total
                // recalculation.
                item.order_item_ingredients.also { itemIngredient ->
                    itemIngredient.forEach { ingredient ->
                        ingredient._id = 0
                        ingredient.id = null
                        ingredient._order_item_id = item._id
                        ingredient.total = ingredient.quantity * ingredient.price
                        ingredient.total
                    }
                }
                // Runs once per staged item, after that item is in the cart.
                updateOrderTotal()
            }

            // getting back to the main thread from IO thread and perform next call
            withContext(Dispatchers.Main) {
                saveOrderItemSuccess(onSuccess)
            }
        }
    }

    //scroll to specific addon group
    private fun scrollToAddon(position: Int, productAddonListState: LazyListState) {
        // scrollToAddonItem is launched in the view model scope.
        viewModelScope.launch {
            scrollToAddonItem(productAddonListState, position)
        }
    }

    fun assignOrderObj(order: Order) {
        // Replaces only the order object and leaves orderItems alone. The next getOrderObjCurrent
        // points order_items back at the cart.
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
                // The current price comes from selected_price, while dine_in_price keeps
                // product.price and takeaway_price is copied for changeOrderType.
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
                (System.currentTimeMillis() / 1000).toString() + selectedBusiness.value.id + orderItem.product_id

            // The unique id built above joins whole seconds, business id and product id: second
            // 1000, business 7 and product 42 give "1000742", so two taps on one product in the
            // same second share an id.
            val productIngredientList = product.product_ingredients
            // && binds tighter than ||. Either auto_addon with addons, or auto_modify with a
            // non-empty ingredient list, opens the addon screen with 0 as the count before
            // opening.
            if (product.auto_addon && product.total_addons > 0 ||
                product.auto_modify && productIngredientList != null && productIngredientList.isNotEmpty()
            ) { // if auto add on is ON send item to modifiers
                assignItemAndNavigate(orderItem, 0)
            } else {
                // this manages the increment of item if the product of same id, price and discounts are available in order items
                // if not, then add new item to order's items
                findOldItemsToIncrementWithoutAddonsIngredient(orderItem)
                // Only the direct-add path shows the added-item popup here.
                onItemAdded()
            }
        } catch (exception: Exception) {
            // A failure while building the item is only logged, and nothing is added.
            exception.printStackTrace()
        }
    }

    fun minusItemFromCheckoutPage(orderItemTemp: OrderItem) {
        // Quantity 1 removes the line. Larger quantities drop by one and are repriced: 3 at price
        // 4 with addons 1 becomes 2, with sub_total 8 and total 10.
        val indexToUpdate =
            orderItems.indexOfFirst { it.item_unique_id == orderItemTemp.item_unique_id }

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

            // The changed line is marked unsent and gets a new created_at.
            orderItemTemp.sent_to_kitchen = false
            orderItemTemp.created_at = System.currentTimeMillis().convertMsToDesiredFormat(
                PHP_DATE_TIME_FORMAT_ZULU
            )
            // Update the item at the found index

            orderItems[indexToUpdate] = orderItemTemp
            updateOrderTotal()
        }
        // In both branches the voucher, the discount and couponApplied are reset.
        _voucherModel.value = null
        order.value.discount = 0F
        couponApplied.value = false
    }

    fun deleteItemFromCheckoutPage(orderItemTemp: OrderItem) {
        // Removes the first line with a matching item_unique_id. When no line matches, only the
        // totals are recalculated.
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
        // A one-unit copy of the line. updateItemAndTotal reads only its quantity, so the existing
        // line keeps its own price and addon figures.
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
        if (indexOfItemOldArray != -1) {
            // An unknown item_unique_id changes no line, but the voucher is still cleared below.
            updateItemAndTotal(indexOfItemOldArray, orderItem)
        }

        _voucherModel.value = null
        order.value.discount = 0.0f
        couponApplied.value = false
    }

    private fun findOldItemsToIncrementWithoutAddonsIngredient(orderItemNew: OrderItem) {
        var indexOfItemOldArray = -1
        for ((loopIndex, orderItem) in orderItems.withIndex()) {
            // Merges only into a line for the same product that has no instruction, no split and
            // is not deleted. Price and addons are not compared.
            if ((orderItem.product_id == orderItemNew.product_id) &&
                (orderItem.special_instruction.toNonNullString() == "") &&
                (orderItem.order_split_id.toNonNullString() == "") &&
                (orderItem._order_split_id == 0)
                && !orderItem.is_delete){

                indexOfItemOldArray = loopIndex
                break
            }
        }
        // With no match the new line is appended; with a match its quantity is added to the old
        // line.
        if (indexOfItemOldArray == -1) {
            orderItems.add(orderItemNew)
            updateOrderTotal()
        } else {
            updateItemAndTotal(indexOfItemOldArray, orderItemNew)
        }
    }

    private fun updateItemAndTotal(indexOfItemOldArray: Int, orderItemNew: OrderItem) {
        // The old line changes in place, and sent_to_kitchen_quantity grows by the added quantity
        // as well.
        val orderItem = orderItems[indexOfItemOldArray]
        orderItem.quantity += orderItemNew.quantity
        orderItem.sent_to_kitchen_quantity = orderItem.sent_to_kitchen_quantity + orderItemNew.quantity
        orderItem.sub_total = orderItem.quantity * orderItem.price
        // Addons, ingredients and instruction prices scale with quantity.
        // For example, quantity 3, price 2.0, addons 0.5, ingredients 0.4 and instruction 0.2 give
        // a sub_total of 6.0 and a total of 6.0 + 1.5 + 1.2 + 0.6 = 9.3.
        orderItem.total = orderItem.sub_total + (orderItem.quantity * orderItem.addons_price) +
                (orderItem.ingredients_price * orderItem.quantity) +
                (orderItem.instruction_price * orderItem.quantity)
        // A line that grew goes back to unsent with a new created_at.
        orderItem.sent_to_kitchen = false
        orderItem.created_at = System.currentTimeMillis().convertMsToDesiredFormat(PHP_DATE_TIME_FORMAT_ZULU)
        orderItems[indexOfItemOldArray] = orderItem

        updateOrderTotal()
    }

    /**
     * Sums the totals of the items available for the given order type
     * (-1 uses the current order's type) and refreshes the item count.
     */
    private fun updateOrderTotal(changeOrderType: Int = -1) {
        // Type 2 sums collection items, and any other explicit type sums dine-in items. With -1,
        // an order of type "1" or "2" filters the same way and any other type sums every line. For
        // example, lines of 5 (dine-in only) and 3 (both types) give 8 for dine-in and 3 for
        // collection.
        var orderTotal = 0.0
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
                for (ord in orderItems) {
                    orderTotal += ord.total
                }
            }
        }
        // sub_total and total get the same sum with no discount taken off. copy hands the state a
        // new value.
        order.value = order.value.copy(
            sub_total = orderTotal.toFloat(),
            total = orderTotal.toFloat()
        )

        // Counts units on every line, including lines left out of the total.
        itemsCount.intValue = 0
        orderItems.forEach {
            itemsCount.intValue += it.quantity
        }
    }

    fun clearOrderComment() {
        order.value = order.value.copy(
            comment = ""
        )
    }

    fun orderInArgument(): String {
        // order_items ends up as the cart list itself, so later cart edits show through it. The
        // result is JSON, URI-encoded.
        val order = _orderObj.value
        order.order_items = ArrayList()
        order.order_items = orderItems
        _orderObj.value = order
        return Uri.encode(Gson().toJson(_orderObj.value))
    }

    fun getOrderObjCurrent(): Order {
        // Does the same linking as orderInArgument, without serialising.
        val order = _orderObj.value
        order.order_items = ArrayList()
        order.order_items = orderItems

        _orderObj.value = order
        return _orderObj.value
    }

    fun changeOrderType(changeOrderType: Int) {
        // Reprices the lines in order_items, which match the cart only after getOrderObjCurrent or
        // orderInArgument has run.
        _orderObj.value.order_type_id = changeOrderType.toString()

        _orderObj.value.order_items?.forEach {
            if (changeOrderType.toString() == "1") {
                it.sub_total = it.quantity * it.dine_in_price
                it.price = it.dine_in_price
                it.total = it.sub_total + it.quantity * getAddonPrice(it) + it.quantity * it.ingredients_price
                // Lines not offered for the new type are flagged is_delete, not removed.
                it.is_delete = (!it.i_dinein)
            } else {
                // For example, quantity 2 at a takeaway_price of 3.5 with addons 1 and ingredients
                // 0.25 totals 7 + 2 + 0.5 = 9.5. instruction_price is not part of this total.
                it.sub_total = it.quantity * it.takeaway_price
                it.price = it.takeaway_price
                it.total = it.sub_total + it.quantity * getAddonPrice(it) + it.quantity * it.ingredients_price
                it.is_delete = !it.i_collection
            }
        }
        // The order total is summed over the items offered for the new type.
        updateOrderTotal(changeOrderType)
    }

    fun resetToDefault() {
        // Starts a fresh order and category. The sub-category, voucher and addon state are not
        // reset here.
        itemsCount.intValue = 0
        _orderObj.value = Order()
        _selectedCategory.value =
            Category()
        // A new list, so an order object still pointing at the old cart keeps the old lines.
        orderItems = ArrayList()
    }

    fun clearSelectedCategory() {
        _selectedCategory.value =
            Category()
    }

    fun orderPaymentByCash() {
        // Cash adds no payment record; the order only gets a new updated_at before it is sent.
        _orderObj.value.let {
            it.updated_at = System.currentTimeMillis().convertMsToDesiredFormat(PHP_DATE_TIME_FORMAT_ZULU)

            _orderObj.value = it
            createOrderApi()
        }
    }

    fun updateOrderRefreshUI() {
        // Nothing changes when no item is open on the addon screen.
        val item = selectedItemForAddon ?: return

        val currentOrder = _orderObj.value

        // Only the matching line gets the new quantity and created_at; totals are not recalculated
        // here.
        val updatedItems = (currentOrder.order_items ?: emptyList())
            .map { orderItem ->
                if (orderItem.item_unique_id == item.item_unique_id) {
                    orderItem.copy(
                        quantity = item.quantity,
                        created_at = System.currentTimeMillis().convertMsToDesiredFormat(PHP_DATE_TIME_FORMAT_ZULU)
                    )
                } else {
                    orderItem
                }
            }

        // Replaces the order object with the updated copy.
        _orderObj.value = currentOrder.copy(order_items = updatedItems as ArrayList<OrderItem>)
    }

    private fun createOrderApi() {
        // isLoading covers only the socket check.
        isLoading.value = true
        viewModelScope.launch (Dispatchers.IO){
            // Without a socket connection the order is neither sent nor printed.
            if (!SocketManager.isConnected()) {
                isLoading.value = false
                errorMessage.value = "t"
                return@launch
            }

            _orderObj.value.order_action_id = "1"
            _orderObj.value.print_id = 1

            isLoading.value = false
            Log.e("_orderObj", "orderobjis ${_orderObj.value}")
            // The order goes out on CREATE_ORDER_TOPIC. Then the success screen is requested and
            // the USB printer prints, before any network printer is tried.
            SocketManager.emitEvent(CREATE_ORDER_TOPIC, _orderObj.value)
            onEvent(MenuPageEvent.OnNextScreen("Order_Success_Screen"))
            post80PrinterHelper.printEposOrder(true, MyApplication.ourInstance.businessLogo, "", _orderObj.value)

            val ip = _printerIP.value
            if (ip.isBlank()) {
                Log.e("Printer", "IP not set")
                return@launch
            }
            // The network printer is used only when the IP is set and checkPrinterIP on port 9100
            // returns a non-zero status.
            val socketStatus = checkPrinterIP(ip, 9100)

            if (socketStatus != 0) {
                startPrinterConnection(ip)
            }

        }
    }

    fun startPrinterConnection(ip: String) {
        viewModelScope.launch {
            // Status 0 prints the order on the network printer; any other code is only logged.
            val status = ipPrinterHelper.connectPrinter(ip)

            when (status) {
                0 -> {
                    Log.e("Printer", "Connected successfully!")
                    ipPrinterHelper.printEposOrder(false, MyApplication.ourInstance.businessLogo, "", _orderObj.value, 0.0f, ip)
                }
                else -> Log.e("Printer", "Connection failed: code $status")
            }
        }
    }

    fun applyCoupon(code: String) {
        viewModelScope.launch {
            // CouponResultCollector handles each result of the coupon request.
            menuListUseCase.applyCoupon(code).collect(
                CouponResultCollector(this@MenuViewModel)
            )
        }


    }

    fun removeVoucher() {
        // Drops the voucher and zeroes the discount in place on the current order.
        _voucherModel.value = null
        _orderObj.value.discount = 0.0f
    }

    /* ------------------------------------------Coupon Ends--------------------------------------*/


    /* ------------------------------------------Payment Started ---------------------------------*/
    fun isGpsEnabled(context: Context): Boolean {
        // A missing location service reads as disabled.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
    }

    fun discoverReader(context: Context) {
        Log.e(
            "isCardReaderConnectedViaUsb",
            "isCardReaderConnectedViaUsb " + isCardReaderConnectedViaUsb.value
        )
        // cardReader must be set here, because !! throws on null.
        if (cardReader!!.connectivity.equals(TAPTOPAY, ignoreCase = true)) {
            isTapToPay = true
        }

        // The Terminal is initialised once per process, with a token provider for the business and
        // the reader's location.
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

        // An already connected reader skips discovery and goes straight to a payment intent.
        if (Terminal.getInstance().connectedReader != null) {
            stripeReader = Terminal.getInstance().connectedReader
            cardReader?.s_terminal_id = stripeReader?.id.toNonNullString()
            createPaymentIntent(stripeReader?.id.toNonNullString())

        } else {
            readerMessage.value = "Discovering readers"
            if (isSimulated) {
                // The simulated card is configured only in simulator mode.
                val simulatorConfiguration = SimulatorConfiguration(
                    SimulateReaderUpdate.RANDOM,
                    SimulatedCard("6011000990139424"),
                    0L
                )
                Terminal.getInstance().setSimulatorConfiguration(simulatorConfiguration)
            }
            // Tap-to-pay is checked first, then USB, then Bluetooth. The USB and Bluetooth scans
            // use a 30-second timeout.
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
                    // The first reader of each non-empty update is connected. The end of
                    // discovery, or its failure, reaches callback.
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
            // The connection type mirrors the discovery choice, so a reader is connected the same
            // way it was found.
            connectionConfig = if (isTapToPay) {
                ConnectionConfiguration.TapToPayConnectionConfiguration(
                    locationId,
                    true,
                    TapToPayConnectionListener()
                )
            } else if (!isCardReaderConnectedViaUsb.value) {
                ConnectionConfiguration.BluetoothConnectionConfiguration(
                    locationId, true, MobileReaderConnectionListener()
                )
            } else {
                ConnectionConfiguration.UsbConnectionConfiguration(
                    locationId, true, MobileReaderConnectionListener()
                )
            }

            Terminal.getInstance().connectReader(
                reader,
                connectionConfig,
                object : ReaderCallback {
                    override fun onSuccess(reader: Reader) {
                        // The connected reader's id is kept and starts the payment intent at once.
                        stripeReader = reader
                        cardReader?.s_terminal_id = reader.id
                        createPaymentIntent(reader.id)

                    }

                    override fun onFailure(e: TerminalException) {
                        isCloseButtonVisible.value = true
                        e.printStackTrace()
                        // The error code and message are shown on the reader screen.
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
            // CancelPaymentCallback receives the outcome.
            Terminal.getInstance().cancelPaymentIntent(paymentIntentTemp!!, CancelPaymentCallback())

        }

    }

    /* ------------------------------------------Main Stripe Start ------------------------------*/

    private fun createPaymentIntent(sTerminalId: String) {
        // Clears the previous intent, so cancelPayment acts only once a new one is set. The
        // terminal id is kept for the capture params.
        paymentIntentTemp = null
        this.sTerminalId = sTerminalId
        viewModelScope.launch {
            // The backend creates the intent, and its client secret is used to fetch that intent
            // from the Terminal into PaymentIntentCreatedCallback. A null reply shows an error.
            menuListUseCase.createPaymentIntent(
                generatePaymentIntentParams(
                    sTerminalId,
                )
            )?.run {
                val clientSecret = this.clientSecretModel.client_secret
                Terminal.getInstance().retrievePaymentIntent(
                    clientSecret,
                    PaymentIntentCreatedCallback(this@MenuViewModel, clientSecret)
                )
            } ?: kotlin.run {
                isCloseButtonVisible.value = true
                readerMessage.value = "Something went wrong"
            }
        }
    }

    /**
     * Collects a card for the intent on the reader and, on success, hands the intent and client
     * secret to processPayment.
     */
    fun collectPaymentMethod(
        paymentIntent: PaymentIntent,
        paymentSecret: String
    ) {
        try {
            Log.e("Collecting Payment method", "")
            // For tap-to-pay, the processing text shows while the card is collected.
            if (isTapToPay) {
                readerMessage.value = "Processing payment"
            }
            val config = CollectConfiguration.Builder().build()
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
            // A confirmed intent goes on to capture.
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
        // Carries payment_intent_id, business_id and s_terminal_id for the capture call.
        val map = HashMap<String, String>()
        map["payment_intent_id"] = paymentIntentId
        map["business_id"] = selectedBusiness.value.id.toNonNullString()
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
            // The backend captures the intent, which is then fetched again with the client secret
            // and handed to CapturePaymentCallback. A null reply shows an error.
            menuListUseCase.capturePaymentIntent(getCapturePaymentIntentParams(paymentIntent.id.toNonNullString()))
                ?.run {
                    Log.e("paymentIntentResponse", "paymentIntentResponse $this")
                    Terminal.getInstance()
                        .retrievePaymentIntent(
                            paymentSecret,
                            CapturePaymentCallback(this@MenuViewModel)
                        )
                } ?: kotlin.run {
                isCloseButtonVisible.value = true
                readerMessage.value = "Something went wrong"
            }
        }
    }
    /* ------------------------------------------Main Stripe Stop------------------------------*/



    fun generatePaymentLink() {
        viewModelScope.launch {
            // The request uses generateQrParam. A non-empty link is encoded at size 300, and
            // qrBitMap and the display flag are set when a bitmap results.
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

    fun generateAppDownloadLink() {
        viewModelScope.launch {
            // Encodes a fixed store link at size 150, and sets appQrBitMap and its flag when a
            // bitmap results.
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

    fun manageStripeCardReaderResponse(
        paymentIntent: PaymentIntent,
        paymentSuccess: Boolean
    ) {
        try {
            // A failed payment shows the close button and a failure message, and nothing is sent.
            if (!paymentSuccess) {
                isCloseButtonVisible.value = true
                readerMessage.value = "Payment Failed"
            } else {
                val currentOrder = order.value
                val stripePaymentId:String = paymentIntent.id.toNonNullString()
                // Records method "9" for the full order total, with the intent id as txn_id. A
                // 12.5 total with nothing paid leaves total_paid at 12.5.
                val newPayment = OrderPayment(
                    payment_method_id = "9",
                    payment_method_name = "Credit Card TT",
                    amount = currentOrder.total,
                    txn_id = stripePaymentId,
                    mode = "Card Reader",
                    updater_id = loginUserId,
                    unique_id = currentOrder.unique_id
                )
                currentOrder.updated_at = System.currentTimeMillis().convertMsToDesiredFormat(PHP_DATE_TIME_FORMAT_ZULU)
                currentOrder.order_payments.add(newPayment)
                currentOrder.total_paid= currentOrder.total_paid + newPayment.amount
                _orderObj.value = currentOrder
                Log.e ("_orderObj","orderobjis " + _orderObj.value.order_payments)
                // The paid order then takes the same send-and-print path as cash.
                createOrderApi()
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    private fun getAddonPrice(orderItem: OrderItem): Float {
        // Sums component11() over every addon entry, parent entries included; callers multiply by
        // the item quantity.
        var totalAddonPrice = 0F
        orderItem.order_item_addons.forEach {
            totalAddonPrice = totalAddonPrice.plus(it.component11())
        }
        return totalAddonPrice
    }

    private fun getIngredientPrice(orderItem: OrderItem): Float {
        // Sums each ingredient's total, which is already price × quantity.
        var totalIngredientPrice = 0F
        orderItem.order_item_ingredients.forEach {
            totalIngredientPrice = totalIngredientPrice.plus(it.total)
        }
        return totalIngredientPrice
    }

    private suspend fun generateQrParam(): HashMap<String, String> {
        val merchantBusiness = selectedBusiness.value
        Log.e("merchantBusiness","merchantBusiness ${merchantBusiness.s_account_id}")
        val currentOrder = order.value
        // The amount is the order total as text in major units, so 12.5 becomes "12.5", unlike the
        // ×100 amount of the payment intent.
        val totalAmount = currentOrder.total

        val postData = HashMap<String, String>().apply {
            // Both Stripe keys are read from the data store on each call.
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
        // The currency is fixed to GBP. The amount above is the total × 100, so 12.34 gives about
        // 1234 before roundTo2DecimalPlaces turns it into text.
        params["currency"] = "GBP"
        // order_id and the is_credit_card_tt flag are sent only when the order has a unique_id.
        if (orderObj.unique_id.toNonNullString() != ""){
            params["order_id"] = orderObj.unique_id.toNonNullString()
            params["is_credit_card_tt"] = "1"
        }
        // A business without an s_account_id is sent as "merchant", any other as "connect".
        params["transaction_type"] =
            if (merchantBusiness.s_account_id.toNonNullString() == "") "merchant" else "connect"
        params["business_id"] = merchantBusiness.id.toNonNullString()
        // An empty terminal id falls back to the card reader's id.
        params["s_terminal_id"] = if(sTerminalId.toNonNullString() != "") sTerminalId.toNonNullString() else cardReader?.id.toNonNullString()
        return params
    }

    fun clearLocalData(context: Context) {
        viewModelScope.launch {
            // The data store is cleared before ClearLocalDataBlock runs on Main.
            dataStoreManager.clearAll()
            withContext(Dispatchers.Main) {
                ClearLocalDataBlock(this@MenuViewModel, context)()
            }
        }
    }

    fun restartApp(context: Context) {
        val packageManager = context.packageManager
        // Relaunches the app's launch activity with clear-top and new-task flags and finishes the
        // calling activity if there is one. It then ends the process, so nothing after exit(0)
        // runs.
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
            // SiteSettingsCollector receives each settings value for as long as the view model
            // lives.
            menuListUseCase.getSiteSettings().collect(SiteSettingsCollector(this@MenuViewModel))
        }
    }

    companion object {
        /**
         * The class's simple name.
         */
        val TAG: String = MenuViewModel::class.java.simpleName
    }
}
