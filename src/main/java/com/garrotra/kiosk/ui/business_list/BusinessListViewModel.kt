/*
 * Drives a kiosk screen that loads businesses, lets the user pick one, fetches that business's
 * details and then routes either to device registration or to pulling data. fetchBusinessList
 * starts from init and fills businessListState. Loading and error flags for both requests share
 * one LoginUIState held in _uiState. On submit, the chosen business id goes to getBusinessDetail,
 * whose success path reads the stored business and device from DataStoreManager and sends a route
 * through onEvent to businessState. Both use-case flows are collected in viewModelScope, so they
 * are cancelled when the view model is cleared.
 */
package com.garrotra.kiosk.ui.business_list

import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope

import com.garrotra.kiosk.base.BaseViewModel
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.data.model.Result
import com.garrotra.kiosk.data.state.BusinessListEvent
import com.garrotra.kiosk.data.state.BusinessListScreenState
import com.garrotra.kiosk.data.state.LoginUIState
import com.garrotra.kiosk.network.usecase.BusinessListUseCase
import com.garrotra.kiosk.network.usecase.GetLoginUseCase
import com.garrotra.kiosk.ui.utils.getCurrentBusiness
import com.garrotra.kiosk.ui.utils.getRegisterDeviceP
import com.garrotra.kiosk.ui.utils.toNonNullString

import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Hilt builds this with the two use cases and DataStoreManager. Events typed as BusinessListEvent
 * arrive through the overridden onEvent.
 */
@HiltViewModel
class BusinessListViewModel @Inject constructor(
    private val businessListUseCase: BusinessListUseCase,
    private val getLoginUseCase: GetLoginUseCase,
    private val dataStoreManager: DataStoreManager
) : BaseViewModel<BusinessListEvent>(){

    private val _businessListEvent = MutableSharedFlow<BusinessListScreenState>()
    var businessListEvent: SharedFlow<BusinessListScreenState> = _businessListEvent.asSharedFlow()

    /**
     * Login-style UI state is reused here. Every write replaces the value with a copy, so Compose
     * readers observe each change as a new state value.
     */
    private val _uiState = mutableStateOf(LoginUIState())
    val uiEvent: MutableState<LoginUIState> = _uiState

    /**
     * The list starts with one default BusinessModel, which init clears before the fetch. A screen
     * drawn before Success therefore sees an empty list.
     */
    private val _businessListState = mutableStateListOf(BusinessModel())
    val businessListState: SnapshotStateList<BusinessModel> get() = _businessListState


    private val _businessState = MutableSharedFlow<BusinessListScreenState>()
    var businessState: SharedFlow<BusinessListScreenState> = _businessState.asSharedFlow()


    /**
     * The fetch runs once per view model instance. No retry path exists, so a failed load stays in
     * the error state.
     */
    init {
        _businessListState.clear()
        Log.e("fetchBusinessList", "fetchBusinessList ")
        fetchBusinessList()
    }

    override fun onEvent(event: BusinessListEvent) {
        when (event) {
            is BusinessListScreenState.ClickOnSubmit -> {

                // Submitting with nothing selected only sets an error and stops loading. Otherwise
                // the selected id, passed through toNonNullString, starts the detail request.
                if (uiEvent.value.selectedBusiness == null)
                    _uiState.value = _uiState.value.copy(
                        isError = true,
                        isLoading = false,
                        error = "Please select business"
                    )
                else
                    getBusinessDetail(uiEvent.value.selectedBusiness?.id.toNonNullString())

            }

            is BusinessListScreenState.OnError -> {

                // The error text goes to exactly one field: errorEmail when isEmailError is set,
                // otherwise errorPassword; the other is blanked.
                _uiState.value =
                    _uiState.value.copy(
                        isError = event.isError,
                        error = "",
                        errorEmail = if (event.isEmailError) event.error else "",
                        errorPassword = if (!event.isEmailError) event.error else "",
                    )
            }
            is BusinessListEvent.OnNextScreen -> {
                // The emit runs in its own coroutine, so onEvent stays non-blocking when called
                // from a collecting coroutine; with no active collector on businessState the
                // navigation event is lost.
                viewModelScope.launch {
                    _businessState.emit(BusinessListScreenState.NavigateToNextScreen(event.route))
                }
            }

        }
    }

    /**
     * Selecting only records the choice and leaves earlier error flags as they are. Nothing is
     * fetched until ClickOnSubmit.
     */
    fun selectBusiness(businessModel: BusinessModel){
        _uiState.value =
            _uiState.value.copy(
                selectedBusiness = businessModel
            )
    }

    private fun fetchBusinessList(){
        viewModelScope.launch {
            // Each emission of the use-case flow updates the shared state in order: Loading raises
            // isLoading, Success swaps in the list, and Error reports through error.
            businessListUseCase.invoke().collect { result ->
                when (result) {
                    is Result.InitState -> {}
                    is Result.Loading -> {
                        _uiState.value =
                            _uiState.value.copy(isError = false, isLoading = true, error = "")
                    }

                    is Result.Success -> {
                        // Clearing before addAll replaces the list instead of appending. For
                        // example, a default entry plus five results gives five items, not six,
                        // and a second Success does not duplicate them.
                        _businessListState.clear()
                        _businessListState.addAll(result.data)


                        _uiState.value =
                            _uiState.value.copy(isError = false, isLoading = false, error = "")
                    }

                    is Result.Error -> {
                        // The list is not touched on failure, so items from an earlier Success
                        // stay visible next to the error text.
                        _uiState.value =
                            _uiState.value.copy(
                                isError = true,
                                isLoading = false,
                                error = result.message
                            )
                    }
                }
            }
        }
    }

    private fun getBusinessDetail(
        id: String
    ) {
        viewModelScope.launch {
            // Each submit starts its own collection. Repeated submits each run a fetch, and each
            // Success sends a route.
            getLoginUseCase.getBusinessDetail(id).collect { result ->
                when (result) {
                    is Result.InitState -> {}
                    is Result.Loading -> {
                        _uiState.value =
                            _uiState.value.copy(isError = false, isLoading = true, error = "")
                    }

                    is Result.Success -> {
                        // Success clears errorEmail, not error, because detail failures are
                        // reported through errorEmail.
                        _uiState.value =
                            _uiState.value.copy(isError = false, isLoading = false, errorEmail = "")

                        // getCurrentBusiness reads what getBusinessDetail just stored, so this
                        // block runs only after Success; the collecting coroutine suspends
                        // until the password is saved and the route is chosen.
                        run {
                            val businessModel = dataStoreManager.getCurrentBusiness()
                            // The admin password passes through toNonNullString before being saved
                            // as the login password.
                            dataStoreManager.saveLoginPassword(businessModel?.admin_password.toNonNullString())
                            val device = dataStoreManager.getRegisterDeviceP()
                            // Only an enabled, approved device may go on to pull data
                            if (device==null){
                                onEvent(BusinessListEvent.OnNextScreen("REGISTER_DEVICE"))
                            }
                            else if (device.disabled || device.status.toNonNullString().isEmpty()
                                || !device.status.equals("approved", ignoreCase = true)
                            ) {
                                onEvent(BusinessListEvent.OnNextScreen("REGISTER_DEVICE"))
                            }
                            else {
                                // Example: disabled false with status "APPROVED" matches ignoring
                                // case and leads here. Status "pending" or an empty status takes
                                // the REGISTER_DEVICE branch instead.
                                onEvent(BusinessListEvent.OnNextScreen("Pull_Data"))
                            }
                        }

                    }

                    is Result.Error -> {
                        // Detail failures set errorEmail, leaving error for list-loading
                        // errors.
                        _uiState.value =
                            _uiState.value.copy(
                                isError = true,
                                isLoading = false,
                                errorEmail = result.message
                            )
                    }
                }
            }
        }

    }

}
