package com.garrotra.kiosk.ui.menu_page

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.garrotra.kiosk.base.BaseViewModel
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.Addon
import com.garrotra.kiosk.data.model.BusinessCardReader
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.data.model.CanvasItem
import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.OrderItem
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
import com.garrotra.kiosk.printer.IPPrinterHelper
import com.garrotra.kiosk.printer.Post80PrinterHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class MenuViewModel @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val menuListUseCase: MenuListUseCase,
    private val apiService: ApiService,
    private val post80PrinterHelper: Post80PrinterHelper,
    private val ipPrinterHelper: IPPrinterHelper,
    @ApplicationContext private val context: Context
): BaseViewModel<MenuPageEvent>() {

    private val _isShowItemAddedSuccess = mutableStateOf(false)
    val isShowItemAddedSuccess: MutableState<Boolean> = _isShowItemAddedSuccess
    val addedItemCount = mutableIntStateOf(0)
    /**
     * Holds the count taken before the addon screen opens, so the number of items added there can
     * be worked out by difference.
     */
    val beforeAddonOpenItemCount = mutableIntStateOf(0) // Track count before addon screen opens
    /**
     * Starts at 15 and is the countdown shown before the next order can begin.
     */
    val nextOrderTimer = mutableIntStateOf(15) // Timer for next order
    /**
     * Holds the running job for the item-added popup so it can be cancelled when a new one starts.
     */
    private var showPopupJob: Job? = null
    val couponApplied = mutableStateOf(false) // Track if coupon has been applied

    // Ads list
    private val _adsList = mutableStateListOf<CanvasItem>()
    val adsList: SnapshotStateList<CanvasItem> = _adsList

    // Dine-in/Collection settings
    private val _isDineInEnable = mutableStateOf(false)
    val isDineInEnable: MutableState<Boolean> = _isDineInEnable
    
    private val _isCollectionEnable = mutableStateOf(false)
    val isCollectionEnable: MutableState<Boolean> = _isCollectionEnable

    // Printer IP
    private val _printerIP = MutableStateFlow("")
    val printerIP: StateFlow<String> = _printerIP

    var itemsCount = mutableIntStateOf(0)

    var selectedTabIndex = mutableIntStateOf(0)
    var currentAddonIndex = mutableIntStateOf(0) // Track current addon being edited
    
    var orderComment = mutableStateOf("")
    
    var readerMessage = mutableStateOf("")
    var errorMessage = mutableStateOf("")
    var isLoading = mutableStateOf(false)
    var errrorMessage = mutableStateOf("")
    /**
     * Defaults to "Single" until the user picks another meal type.
     */
    var selectedMealType = mutableStateOf("Single")
    var isDisplayQrCode = mutableStateOf(false)
    var isDisplayAppQrCode = mutableStateOf(false)
    var isError = mutableStateOf(false)
    var isCancelClicked = mutableStateOf(false)
    var isReaderSelected = mutableStateOf(false)
    private var isCloseButtonVisible = mutableStateOf(false)
    private var paymentIntentTemp: PaymentIntent? = null
    private var isLoadingVoucher = mutableStateOf(false)
    private var stripeReader: Reader? = null
    private var cardReader: BusinessCardReader? = null
    private var _orderObj = mutableStateOf(Order())
    /**
     * These plain names alias the same state objects as their underscored pair, so writes through
     * either one are seen by both.
     */
    private var order = _orderObj
    private var _voucherModel = mutableStateOf(VoucherModel())
    private var voucherModel = _voucherModel
    private var orderItems = ArrayList<OrderItem>()
    /**
     * Starts with one default element rather than empty, so code that reads the first item sees a
     * blank entry before real data loads.
     */
    private var _productAddon = mutableStateListOf(ProductAddon())
    private var productAddon = _productAddon
    private var _productIngredients = mutableStateListOf(ProductIngredient())
    private var productIngredients = _productIngredients
    /**
     * Also seeded with one default Product, so the list is never empty before a load replaces it.
     */
    private var _allProductList = mutableStateListOf(Product())
    private var allProductList = _allProductList
    private var isCashVisible = mutableStateOf(false)
    private var isCardVisible = mutableStateOf(false)
    private var primaryColorCode = mutableStateOf("")
    private var secondaryColorCode = mutableStateOf("")
    private var topBackgroundImage = mutableStateOf("")
    private var bottomBackgroundImage = mutableStateOf("")
    private var bottomImage = mutableStateOf("")
    private var sTerminalId: String? = null
    private var isSimulated = false
    private var isTapToPay = false
    private var appQrBitMap: Bitmap? = null
    private var qrBitMap: Bitmap? = null
    /**
     * Eagerly starts collecting the USB flag as soon as the view model exists, so the value is
     * current before any screen reads it; until the store emits, it reads as true.
     */
    private val isCardReaderConnectedViaUsb: StateFlow<Boolean> = dataStoreManager.isReaderConnectedVisUsb().stateIn(viewModelScope, SharingStarted.Eagerly, true)
    /**
     * A shared flow with no replay: events emitted while no one is collecting are lost.
     */
    private val _menuPageState = MutableSharedFlow<MenuPageScreenState>()
    private var menuPageState = _menuPageState.asSharedFlow()
    private val _productListState = MutableSharedFlow<Response<List<Product>>>()
    private var productListState = _productListState.asSharedFlow()
    private val _subCategoryListState = MutableSharedFlow<Response<List<Category>>>()
    private var subCategoryListState = _subCategoryListState.asSharedFlow()
    private val _uiMenuPageState = mutableStateOf(MenuPageUIState())
    private var uiMenuPageState = _uiMenuPageState
    private var loginUserId = ""
    private val _selectedBusiness = mutableStateOf(BusinessModel())
    private var selectedBusiness = _selectedBusiness
    private val _selectedCategory = mutableStateOf(Category())
    private var selectedCategory = _selectedCategory
    private val _selectedSubCategory = mutableStateOf(Category())
    private var selectedSubCategory = _selectedSubCategory
    private var tryThisProduct = ArrayList<Product>()
    private val categoryListResponseFlow: StateFlow<Response<List<Category>>>

    /**
     * Settings and the printer IP load before the business is assigned, and the USB printer
     * connection is opened on creation, so printing can run without a separate connect step.
     */
    init {
        loadSettings()
        loadPrinterIP() // Load printer IP
        assignSelectedBusiness()
        post80PrinterHelper.connectUSB()
        // Assigned in init because the property is declared without an initializer.
        // WhileSubscribed(5000) keeps the upstream alive for five seconds after the last collector
        // leaves, so a quick recomposition or rotation does not refetch; distinctUntilChanged
        // drops repeated identical responses. Collectors see Response.Loading until the first
        // value arrives.
        categoryListResponseFlow = menuListUseCase.getCategoryList().distinctUntilChanged().map { response -> response }.stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(5000), Response.Loading)
    }

    /**
     * Declared after init, so these are initialized only after the init block runs; init must not
     * read them.
     */
    private val itemQuantity = mutableIntStateOf(1)
    private val selectedProductAddon = mutableStateOf<ProductAddon?>(null)
    private val selectedSubAddon = mutableStateOf<Addon?>(null)
    private var toBeSavedOrderItems = ArrayList<OrderItem>()
    private var originalItem = OrderItem()
    private var modifiedQuantity = mutableIntStateOf(1)
    private var itemInstruction = mutableStateOf("")

    // Terminal callback: on failure shows the close button and the reader error message
    private val callback: Callback = object : Callback {
        override fun onSuccess() {
            Log.e("On success", "")
        }

        override fun onFailure(e: TerminalException) {
            Log.e("on failure: ", "" + e.errorMessage)
            // Both branches show the close button, so any reader failure leaves the user a way out
            // of the payment screen.
            if (e.errorCode == TerminalErrorCode.CANCELED) {
                isCloseButtonVisible().value = true
                readerMessage.value = e.errorMessage
                Log.e("on CANCELED: ", "" + e.errorMessage)
            } else {
                isCloseButtonVisible().value = true
                // A Bluetooth scan timeout gets a retry prompt instead of the raw terminal text;
                // all other errors show the terminal's own message.
                if (e.errorCode == TerminalErrorCode.BLUETOOTH_SCAN_TIMED_OUT) {
                    readerMessage.value = "Discovering readers taking more time than expected, Please Retry."
                } else {
                    readerMessage.value = e.errorMessage
                }
            }
        }
    }
}
