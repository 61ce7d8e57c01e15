package com.garrotra.kiosk.ui.register_device

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.garrotra.kiosk.base.BaseViewModel
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.Device
import com.garrotra.kiosk.data.model.Result
import com.garrotra.kiosk.data.state.RegisterDeviceScreenEvent
import com.garrotra.kiosk.data.state.RegisterDeviceScreenState
import com.garrotra.kiosk.data.state.RegisterDeviceUIState
import com.garrotra.kiosk.network.usecase.GetLoginUseCase
import com.garrotra.kiosk.ui.utils.getCurrentBusiness
import com.garrotra.kiosk.ui.utils.getDeviceIdSystem
import com.garrotra.kiosk.ui.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class RegisterViewModel @Inject constructor(
    private val getLoginUseCase: GetLoginUseCase,
    private val dataStoreManager: DataStoreManager
) : BaseViewModel<RegisterDeviceScreenEvent>() {
    private val _uiState = mutableStateOf(RegisterDeviceUIState())

    /**
     * This is the same mutable state object as the private field, so callers can also write to it.
     */
    val uiEvent: MutableState<RegisterDeviceUIState> = _uiState

    private val _registerDeviceState = MutableSharedFlow<RegisterDeviceScreenState>()

    /**
     * Exposed read-only so the screen can only collect one-off navigation events, not emit them.
     */
    var registerDeviceState: SharedFlow<RegisterDeviceScreenState> =
        _registerDeviceState.asSharedFlow()

    fun fetchRegisterDevice() {
        viewModelScope.launch {
            getLoginUseCase.fetchDevice()
                .collect { result ->
                    when (result) {
                        is Result.Error -> {
                            // An error from the fetch leaves isPending true together with isError,
                            // unlike the rejected branch, so the screen shows the error without
                            // treating the device as rejected.
                            _uiState.value = _uiState.value.copy(
                                errorMessage = result.message,
                                isProgressVisible = false,
                                isError = true,
                                isPending = true,
                                isRejected = false,
                            )
                        }

                        is Result.InitState -> {

                        }

                        is Result.Loading -> {

                            _uiState.value = _uiState.value.copy(
                                errorMessage = "",
                                isProgressVisible = true,
                                isError = false,
                                isPending = false,
                                isRejected = false,
                            )
                        }

                        is Result.Success -> {
                            val registerDevice = result.data
                            // The device is persisted before the approval check, so a rejected or
                            // disabled device is still stored locally.
                            dataStoreManager.setRegisterDevice(registerDevice)

                            // Anything not strictly approved counts as rejected: disabled, a null
                            // or empty status, or any status other than "approved" (compared
                            // ignoring case, so "Approved" passes). Only the else branch navigates
                            // onward.
                            if (registerDevice.disabled || registerDevice.status.toNonNullString()
                                    .isEmpty() || !registerDevice.status.equals(
                                    "approved",
                                    true
                                )
                            ) {
                                _uiState.value = _uiState.value.copy(
                                    errorMessage = "",
                                    isProgressVisible = false,
                                    isError = false,
                                    isPending = false,
                                    isRejected = true,
                                )
                            } else {
                                // Here an approved device keeps isPending true while navigation
                                // starts, whereas the same branch after saving clears it.
                                _uiState.value = _uiState.value.copy(
                                    errorMessage = "",
                                    isProgressVisible = false,
                                    isError = false,
                                    isPending = true,
                                    isRejected = false,
                                )
                                redirectToNextScreen()
                            }
                        }
                    }
                }
        }
    }

    override fun onEvent(event: RegisterDeviceScreenEvent) {
        when (event) {
            is RegisterDeviceScreenState.ClickOnAddDevice -> {
                // An empty name never reaches the network; only errorMessage is set, and the other
                // flags keep their previous values.
                if (_uiState.value.deviceName.isEmpty()) {
                    _uiState.value = _uiState.value.copy(
                        errorMessage = "Please enter device name"
                    )
                } else {
                    saveRegisterDevice()
                }
            }

            is RegisterDeviceScreenEvent.OnNextScreen -> {
                // emit on a MutableSharedFlow with no replay suspends until collectors take it and
                // is dropped if none are subscribed, so the navigation event is lost if nothing is
                // collecting at that moment.
                viewModelScope.launch {
                    _registerDeviceState.emit(
                        RegisterDeviceScreenState.NavigateToNextScreen(
                            route = event.route
                        )
                    )
                }
            }

            is RegisterDeviceScreenState.OnDeviceNameChange -> {
                _uiState.value = _uiState.value.copy(
                    deviceName = event.deviceName
                )
            }
        }
    }

    private fun saveRegisterDevice() {
        viewModelScope.launch {
            val business = dataStoreManager.getCurrentBusiness()
            // Suspends until the token flow emits its first value; the request is not built before
            // then.
            val token = dataStoreManager.getDeviceToken().first()
            val registerDeviceRequest = Device().apply {
                // With no current business stored, business_id is sent as the non-null string form
                // of a missing id rather than null.
                business_id = business?.id.toNonNullString()
                name = _uiState.value.deviceName
                device_type = "Android"
                type = "Android"
                service_type = "Epos"
                device_token = token
                // The device id is read through the application singleton, since the view model
                // holds no Context of its own.
                device_id = (MyApplication.ourInstance as Application).getDeviceIdSystem()
            }

            getLoginUseCase.saveDevice(registerDeviceRequest)
                .collect { result ->

                    when (result) {
                        is Result.Error -> {
                            _uiState.value = _uiState.value.copy(
                                errorMessage = result.message,
                                isProgressVisible = false,
                                isError = true,
                                isPending = true,
                                isRejected = false,
                            )
                        }

                        is Result.InitState -> {

                        }

                        is Result.Loading -> {

                            _uiState.value = _uiState.value.copy(
                                errorMessage = "",
                                isProgressVisible = true,
                                isError = false,
                                isPending = false,
                                isRejected = false,
                            )
                        }

                        is Result.Success -> {
                            val registerDevice = result.data
                            dataStoreManager.setRegisterDevice(registerDevice)

                            // Same approval rule as the fetch path: disabled, a blank status or
                            // any status other than "approved" (ignoring case) marks the device
                            // rejected and stays on this screen.
                            if (registerDevice.disabled || registerDevice.status.toNonNullString()
                                    .isEmpty() || !registerDevice.status.equals(
                                    "approved",
                                    true
                                )
                            ) {
                                _uiState.value = _uiState.value.copy(
                                    errorMessage = "",
                                    isProgressVisible = false,
                                    isError = false,
                                    isPending = false,
                                    isRejected = true,
                                )
                            } else {
                                // Unlike the fetch path, an approved save clears isPending before
                                // navigating.
                                _uiState.value = _uiState.value.copy(
                                    errorMessage = "",
                                    isProgressVisible = false,
                                    isError = false,
                                    isPending = false,
                                    isRejected = false,
                                )
                                redirectToNextScreen()
                            }

                        }
                    }

                }
        }
    }

    /**
     * Chooses the route from the pull flag. Until a pull has completed, the device goes to
     * "Pull_Data" first, and afterwards straight to "FullScreenAdsScreen".
     */
    suspend fun redirectToNextScreen() {
        // Only the first emitted value is read, so a later change to the flag does not re-route.
        if (!dataStoreManager.isPullDone().first())
            onEvent(RegisterDeviceScreenEvent.OnNextScreen("Pull_Data"))
        else
            onEvent(RegisterDeviceScreenEvent.OnNextScreen("FullScreenAdsScreen"))
    }

    init {
        // Registration status is fetched as soon as the view model is created, so an already
        // approved device navigates on without any user input.
        fetchRegisterDevice()
    }
}
