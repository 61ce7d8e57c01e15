package com.garrotra.kiosk.ui.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.garrotra.kiosk.base.BaseViewModel
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.Result
import com.garrotra.kiosk.data.state.LoginScreenEvent
import com.garrotra.kiosk.data.state.LoginScreenEvent.OnNextScreen
import com.garrotra.kiosk.data.state.LoginScreenState
import com.garrotra.kiosk.data.state.LoginScreenState.ClickOnSubmit
import com.garrotra.kiosk.data.state.LoginScreenState.NavigateToNextScreen
import com.garrotra.kiosk.data.state.LoginScreenState.OnClickVerifyOtp
import com.garrotra.kiosk.data.state.LoginScreenState.OnEmailChange
import com.garrotra.kiosk.data.state.LoginScreenState.OnError
import com.garrotra.kiosk.data.state.LoginScreenState.OnOtpChange
import com.garrotra.kiosk.data.state.LoginScreenState.OnPasswordChange
import com.garrotra.kiosk.data.state.LoginScreenState.OnPasswordVisibilityChange
import com.garrotra.kiosk.data.state.LoginUIState
import com.garrotra.kiosk.network.usecase.GetLoginUseCase
import com.garrotra.kiosk.ui.utils.getCurrentBusiness
import com.garrotra.kiosk.ui.utils.getLoginAdminFromLocal
import com.garrotra.kiosk.ui.utils.toNonNullString
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Screen state for the login and OTP steps, plus one-shot navigation events sent through
 * loginState.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    private val getLoginUseCase: GetLoginUseCase,
    private val dataStoreManager: DataStoreManager
) : BaseViewModel<LoginScreenEvent>() {
    private val _uiState: MutableState<LoginUIState> = mutableStateOf(LoginUIState())
    /**
     * This is the same MutableState object as _uiState, so anything holding uiEvent can also write
     * to it.
     */
    val uiEvent: MutableState<LoginUIState> = _uiState

    /**
     * This has no replay or buffer. Navigation emitted while nothing is collecting is dropped, and
     * emit waits until the current collectors have received it.
     */
    private val _loginState = MutableSharedFlow<LoginScreenState>()
    var loginState = _loginState.asSharedFlow()


    /**
     * Field edits copy the current LoginUIState, so every other field keeps its value.
     */
    override fun onEvent(event: LoginScreenEvent) {
        when (event) {
            is OnEmailChange -> _uiState.value = _uiState.value.copy(email = event.email)
            is OnPasswordChange -> {
                _uiState.value = _uiState.value.copy(password = event.password)
            }
            is OnPasswordVisibilityChange -> _uiState.value =
                _uiState.value.copy(isVisiblePassword = !_uiState.value.isVisiblePassword)

            is OnOtpChange -> {
                _uiState.value = _uiState.value.copy(otp = event.text)
            }

            ClickOnSubmit -> {
                validateField()
            }

            is OnNextScreen -> {
                viewModelScope.launch {
                    _loginState.emit(NavigateToNextScreen(event.route))
                }
            }

            is OnError -> _uiState.value = _uiState.value.copy(
                isError = event.isError,
                message = "",
                emailError = if (event.isEmailError) event.error else "",
                passwordError = if (!event.isEmailError) event.error else ""
            )
            is OnClickVerifyOtp->{
                validateOtpScreenField()
            }
        }
    }

    /**
     * The only check is that the field is not empty. Its value is sent to the login call as the
     * email.
     */
    private fun validateField() {
        if (_uiState.value.email.toNonNullString().isEmpty()) {
            onEvent(
                OnError(
                    isEmailError = true,
                    error = "Please enter phone number",
                    isError = true
                )
            )
        }else {
            viewModelScope.launch {
                performLogin()
            }
        }
    }

    /**
     * The error goes to emailError because isEmailError is true, even though it is about the OTP.
     */
    private fun validateOtpScreenField() {
        if (_uiState.value.otp.toNonNullString().isEmpty()) {
            onEvent(
                OnError(
                    isEmailError = true,
                    error = "Please enter otp",
                    isError = true
                )
            )
        }else {
            viewModelScope.launch {
                verifyOtp()
            }
        }
    }



    /**
     * Loading shows the spinner, Error puts the server message under the email field, and Success
     * moves to OTP entry.
     */
    private fun performLogin() {
        viewModelScope.launch {
            getLoginUseCase(_uiState.value.email).collect { result ->
                when (result) {
                    is Result.Loading -> _uiState.value =
                        _uiState.value.copy(isError = false, isLoading = true, message = "")

                    is Result.Error -> _uiState.value =
                        _uiState.value.copy(
                            isError = true,
                            isLoading = false,
                            emailError = result.message
                        )

                    is Result.InitState -> {

                    }

                    is Result.Success -> {
                        _uiState.value =
                            _uiState.value.copy(isError = false, isLoading = false, emailError = "")
                        onEvent(OnNextScreen("OTPVerification"))
                    }

                }
            }
        }
    }


    private fun verifyOtp() {
        viewModelScope.launch {
            // The OTP is checked against the email currently in state, so that field must not
            // change between the two steps.
            getLoginUseCase.verifyOtp(_uiState.value.email, _uiState.value.otp).collect { result ->
                when (result) {
                    is Result.Loading -> _uiState.value =
                        _uiState.value.copy(isError = false, isLoading = true, message = "")

                    is Result.Error -> _uiState.value =
                        _uiState.value.copy(
                            isError = true,
                            isLoading = false,
                            emailError = result.message
                        )

                    is Result.InitState -> {

                    }

                    is Result.Success -> {
                        onEvent(OnNextScreen("OTPVerification"))
                        // A single business is opened directly instead of showing the list
                        dataStoreManager.getLoginAdminFromLocal()?.businesses?.let {
                            if(it.isNotEmpty() && it.size==1){
                                // A null id becomes the string "null" through toString.
                                getBusinessDetail(it[0]?.id.toString())
                                return@collect
                            }
                        }

                        onEvent(OnNextScreen("Business_List"))
                        _uiState.value =
                            _uiState.value.copy(isError = false, isLoading = false, message = "")
                    }

                }
            }
        }
    }

    /**
     * Loads the chosen business, then sends the user to data pull or straight to the ads screen.
     */
    private fun getBusinessDetail(id: String) {
        viewModelScope.launch {
            getLoginUseCase.getBusinessDetail(id).collect { result ->
                when (result) {
                    is Result.Loading -> _uiState.value =
                        _uiState.value.copy(isError = false, isLoading = true, message = "")

                    is Result.Error -> _uiState.value =
                        _uiState.value.copy(
                            isError = true,
                            isLoading = false,
                            emailError = result.message
                        )

                    is Result.InitState -> {

                    }

                    is Result.Success -> {
                        _uiState.value =
                            _uiState.value.copy(isError = false, isLoading = false, emailError = "")
                        // The !! throws if no current business is stored after a successful fetch.
                        // That business's admin password is saved as the login password.
                        dataStoreManager.saveLoginPassword(dataStoreManager.getCurrentBusiness()!!.admin_password.toNonNullString())
                        // first() reads the stored flag once; later changes do not re-route.
                        val isPullDone =
                            dataStoreManager.isPullDone().first()

                        // The first run pulls data before the ads screen can open.
                        if (!isPullDone) {
                            onEvent(OnNextScreen("Pull_Data"))
                        }else{
                            onEvent(OnNextScreen("FullScreenAdsScreen"))

                        }
                    }

                }
            }
        }
    }
}
