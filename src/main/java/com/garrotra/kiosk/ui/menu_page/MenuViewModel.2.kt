package com.garrotra.kiosk.ui.menu_page

import android.util.Log
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.garrotra.kiosk.base.BaseViewModel
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.CanvasItem
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.OrderItem
import com.garrotra.kiosk.data.model.Product
import com.garrotra.kiosk.data.model.ProductAddon
import com.garrotra.kiosk.data.model.ProductIngredient
import com.garrotra.kiosk.data.model.VoucherModel
import com.garrotra.kiosk.data.state.MenuPageEvent
import com.garrotra.kiosk.data.state.MenuPageScreenState
import com.garrotra.kiosk.data.state.MenuPageUIState
import com.garrotra.kiosk.ui.utils.toNonNullString
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class MenuViewModel @Inject constructor(
    private val dataStoreManager: DataStoreManager
) : BaseViewModel<MenuPageEvent>() {

    // State
    val isShowItemAddedSuccess = mutableStateOf(false)
    val addedItemCount = mutableIntStateOf(0)

    // Track the quantity before opening addon dialog to calculate newly added quantity
    val beforeAddonOpenItemCount = mutableIntStateOf(0)

    private var selectedItemForAddon: OrderItem? = null

    private var showPopupJob: Job? = null

    private val _adsList = mutableStateListOf<CanvasItem>()
    val adsList: SnapshotStateList<CanvasItem> = _adsList
    var isReaderSelected = mutableStateOf<Boolean>(false)
    var isCloseButtonVisible = mutableStateOf<Boolean>(false)
    val isCardReaderConnectedViaUsb: StateFlow<Boolean> =
        dataStoreManager.isReaderConnectedVisUsb

    /**
     * Persists the USB reader flag; the change reaches the screen through
     * isCardReaderConnectedViaUsb.
     */
    fun setConnectedCardReaderViaUSB(isConnected: Boolean) {
        viewModelScope.launch {
            dataStoreManager.setIsReaderConnectedVisUsb(isConnected)
        }
    }

    var isLoadingVoucher = mutableStateOf(false)
    var order = mutableStateOf(Order())
    var voucherModel = mutableStateOf(VoucherModel())
    var orderItems = arrayListOf<OrderItem>()
    var productAddon = mutableStateListOf<ProductAddon>()
    var productIngredients = mutableStateListOf<ProductIngredient>()
    var allProductList = mutableStateListOf<Product>()
    var isCashVisible = mutableStateOf(false)
    var isCardVisible = mutableStateOf(false)

    // SDUI
    var primaryColorCode = mutableStateOf("#00804B")
    var secondaryColorCode = mutableStateOf("#F8F8F0")
    var topBackgroundImage = mutableStateOf("")
    var bottomBackgroundImage = mutableStateOf("")
    var bottomImage = mutableStateOf("")

    /**
     * Replays the latest screen state to new collectors and keeps one extra slot; when full, the
     * oldest state is dropped so emit never suspends.
     */
    private val _menuPageState = MutableSharedFlow<MenuPageScreenState>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val _uiMenuPageState = mutableStateOf(
        MenuPageUIState()
    )

    private var itemInstruction = mutableStateOf("")
    override fun onEvent(event: MenuPageEvent) {
        when (event) {
            is MenuPageScreenState.onSearchTextChanged -> {
                // Copies the UI state so only the search text changes and the other fields are
                // kept.
                _uiMenuPageState.value = _uiMenuPageState.value.copy(
                    searchText = event.searchText
                )
            }

            is MenuPageScreenState.onItemInstructions -> {
                itemInstruction.value = event.itemInstructions
            }

            is MenuPageEvent.OnNextScreen -> {
                viewModelScope.launch {
                    _menuPageState.emit(MenuPageScreenState.NavigateToNextScreen(event.route))
                }
            }
        }
    }

    // Called when product is added to cart
    fun onItemAdded(quantity: Int = 1, isFromAddonDismiss: Boolean = false) {
        addedItemCount.intValue += quantity

        // If from addon dialog dismiss, calculate the difference
        if (isFromAddonDismiss) {
            selectedItemForAddon?.let { item ->
                val currentQuantity = item.quantity
                val quantityBeforeOpen = beforeAddonOpenItemCount.intValue
                val difference = currentQuantity - quantityBeforeOpen
                // Recomputes the count from the quantity change since the dialog opened,
                // overriding the increment above; a zero or negative change still reports 1, e.g.
                // 5 now and 3 before gives 2.
                addedItemCount.intValue = if (difference > 0) difference else 1
            }
        }

        // Cancels any pending popup so rapid adds show a single popup with the accumulated count
        // instead of several overlapping ones.
        showPopupJob?.cancel()
        showPopupJob = viewModelScope.launch {

            // Waits 300 ms before showing the popup; another add inside this window cancels and
            // restarts the wait.
            delay(300)

            isShowItemAddedSuccess.value = true
        }
    }

    fun hidePopup() {
        isShowItemAddedSuccess.value = false

        // Resets the count after a 100 ms delay so the popup can hide while still showing its
        // number; an add inside this window may have its count cleared.
        viewModelScope.launch {
            delay(100)
            addedItemCount.intValue = 0
        }
    }

    fun loadAdsList() {
        // Reads only the first stored ads value, so later changes to the stored list are not
        // picked up until this is called again.
        viewModelScope.launch(Dispatchers.IO) {
            val adsListTemp = dataStoreManager.getAdsList().first()
            Log.e("_adsList_adsList","_adsList size "+adsListTemp+" _adsList "+_adsList)
            // Clearing before adding makes repeated calls replace the list instead of appending
            // duplicates.
            _adsList.clear()
            // Keeps only enabled ads whose type is "mini", ignoring case; a null type is turned
            // into a string before the comparison.
            _adsList.addAll(adsListTemp.filter { !it.disabled && it.add_type.toNonNullString().equals("mini",true) })
        }
    }

    private fun loadPrinterIP() {
        viewModelScope.launch {
            dataStoreManager.getPrinterIp().collect { ip ->
            }
        }
    }

}
