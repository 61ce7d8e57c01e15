/*
 * Runs the data pull for the current business as soon as the view model is created and mirrors
 * loading and error into Compose state. On success it starts loading site settings, marks the pull
 * as done and then fetches the ads banner. Whether that banner fetch succeeds or fails, the view
 * model sends a delayed navigation event to the full-screen ads route through a shared flow that
 * the screen collects. All work runs in viewModelScope, so it stops when the view model is
 * cleared.
 */
package com.garrotra.kiosk.ui.pull_data

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.garrotra.kiosk.base.BaseViewModel
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.Result
import com.garrotra.kiosk.data.state.PullDataEvent
import com.garrotra.kiosk.data.state.PullDataScreenState
import com.garrotra.kiosk.data.state.PullDataUIState
import com.garrotra.kiosk.network.usecase.MenuListUseCase
import com.garrotra.kiosk.network.usecase.PullDataUseCase
import com.garrotra.kiosk.ui.utils.getCurrentBusiness
import com.garrotra.kiosk.ui.utils.toNonNullString
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PullDataViewModel @Inject constructor(private val pullDataUseCase: PullDataUseCase,
                                            private val menuListUseCase: MenuListUseCase,
                                            private val dataStoreManager: DataStoreManager
) : BaseViewModel<PullDataEvent>() {

    /**
     * With no replay or buffer configured, a navigation event emitted while nothing is collecting
     * is dropped rather than queued.
     */
    private val _pullDataState =
        MutableSharedFlow<PullDataScreenState>()

    var pullDataState: SharedFlow<PullDataScreenState> =
        _pullDataState.asSharedFlow()

    private val _uiState: MutableState<PullDataUIState> = mutableStateOf(PullDataUIState())
    var uiState: MutableState<PullDataUIState> = _uiState

    init {
        // Runs once per view model instance, so a configuration change that keeps this instance
        // does not repeat the pull.
        pullDataApiCall()
    }


    override fun onEvent(event: PullDataEvent) {
        when (event) {
            is PullDataEvent.OnNextScreen -> {
                viewModelScope.launch {
                    // The banner's success and error paths both wait this fixed pause, so any
                    // error state set alongside stays visible briefly.
                    delay(1500)
                    _pullDataState.emit(PullDataScreenState.NavigateToNextScreen(
                       event.route
                    ))
                }

            }
            else -> {}
        }

    }



    private fun pullDataApiCall() {
        viewModelScope.launch {
            // A missing current business still yields a String through toNonNullString, so the use
            // case is called either way.
            pullDataUseCase(dataStoreManager.getCurrentBusiness()?.id.toNonNullString()).collect { result ->

                when (result) {
                    is Result.InitState -> {

                    }

                    is Result.Loading -> {
                        _uiState.value = _uiState.value.copy(isError = false, isLoading = true,error = "")
                    }

                    is Result.Success -> {
                       // This launches its own IO coroutine and returns at once, so settings load
                       // alongside the banner fetch without either waiting.
                       loadSiteSettings()
                        _uiState.value = _uiState.value.copy(isError = false, isLoading = false,error = "")
                        dataStoreManager.setIsPullDone(true)
                        fetchAdsBanner()
                    }

                    is Result.Error -> {
                        // On failure the pull is not marked done and no navigation is triggered,
                        // so the screen stays on this error.
                        _uiState.value = _uiState.value.copy(isError = true, isLoading = false, error = (result as Result.Error).message)

                    }
                }

            }
        }
    }



     private fun fetchAdsBanner() {
        viewModelScope.launch {
            pullDataUseCase.fetchAdsBanner(dataStoreManager.getCurrentBusiness()?.id.toNonNullString()).collect { result ->

                when (result) {
                    is Result.InitState -> {

                    }

                    is Result.Loading -> {
                        // This turns loading back on after the pull's success branch had cleared
                        // it.
                        _uiState.value = _uiState.value.copy(isError = false, isLoading = true,error = "")
                    }

                    is Result.Success -> {
                        onEvent(PullDataEvent.OnNextScreen("FullScreenAdsScreen"))

                    }

                    is Result.Error -> {
                        onEvent(PullDataEvent.OnNextScreen("FullScreenAdsScreen"))
                        _uiState.value = _uiState.value.copy(isError = true, isLoading = false, error = (result as Result.Error).message)

                    }
                }

            }
        }
    }

    private fun loadSiteSettings() {
        viewModelScope.launch(Dispatchers.IO) {
            // A null flow means nothing is collected; each emitted list replaces the
            // application-level settings.
            menuListUseCase.getSiteSettings()?.collect {
                Log.e("siteSettings","siteSettings "+it.size)
                MyApplication.ourInstance.loadSiteSettings(it)
            }
        }
    }


}
