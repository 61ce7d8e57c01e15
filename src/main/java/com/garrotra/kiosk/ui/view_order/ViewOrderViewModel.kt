/*
 * Keeps the business shown on the order screen as Compose state. It starts from a default
 * BusinessModel and is replaced once with the stored current business, read from DataStoreManager
 * in a coroutine started at creation.
 */
package com.garrotra.kiosk.ui.view_order

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.garrotra.kiosk.base.BaseViewModel
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.data.state.HomePageScreenState
import com.garrotra.kiosk.data.state.ViewOrderEvent
import com.garrotra.kiosk.ui.utils.getCurrentBusiness
import jakarta.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ViewOrderViewModel @Inject constructor(
    private val dataStoreManager: DataStoreManager,
) : BaseViewModel<ViewOrderEvent>() {

    /**
     * Until the stored business is read, the UI sees this default BusinessModel.
     */
    private val _selectedBusiness = mutableStateOf(BusinessModel())
    var selectedBusiness: MutableState<BusinessModel> = _selectedBusiness


    /**
     * With no replay, collectors receive only the states emitted while they are collecting.
     */
    private val _viewOrderPageState = MutableSharedFlow<HomePageScreenState>()
    var viewOrderPageState: SharedFlow<HomePageScreenState> = _viewOrderPageState.asSharedFlow()

    init {
        assignSelectedBusiness()
    }



    private fun assignSelectedBusiness()
    {
        viewModelScope.launch {
            val currentBusiness = dataStoreManager.getCurrentBusiness()
            // If no current business is stored, the !! throws inside the coroutine and the default
            // value stays in place.
            _selectedBusiness.value = currentBusiness!!
        }
    }

    override fun onEvent(event: ViewOrderEvent) {

    }
}
