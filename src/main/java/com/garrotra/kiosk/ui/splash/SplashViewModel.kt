/*
 * Loads site settings in the background as soon as the view model is created and hands each
 * emitted list to the application object. Navigation requests come in through onEvent and go back
 * out as states on a shared flow that the screen collects. Callers in a coroutine can read the
 * stored login flag. They can also call assignBanquetValueFromLocal, which copies the stored
 * banquet values into the application object and then fills registerDevice, so registerDevice
 * stays null until that call finishes.
 */
package com.garrotra.kiosk.ui.splash

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.garrotra.kiosk.base.BaseViewModel
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.Device
import com.garrotra.kiosk.data.state.SplashScreenEvent
import com.garrotra.kiosk.data.state.SplashScreenState
import com.garrotra.kiosk.network.usecase.MenuListUseCase
import com.garrotra.kiosk.ui.utils.assignBanquetDayType
import com.garrotra.kiosk.ui.utils.getRegisterDeviceP
import com.garrotra.kiosk.ui.utils.toNonNullString
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first

@HiltViewModel
class SplashViewModel @Inject constructor(val dataStoreManager: DataStoreManager, private val menuListUseCase: MenuListUseCase) :
    BaseViewModel<SplashScreenEvent>() {

    /**
     * Created with no replay and no buffer, so a state emitted while nothing is collecting is lost
     * rather than queued.
     */
    private val _splashState = MutableSharedFlow<SplashScreenState>()
    var splashState: SharedFlow<SplashScreenState> = _splashState.asSharedFlow()

    init {
        // Runs once for each view model instance, so settings load again only when a new instance
        // is created.
        loadSiteSettings()
    }
    private fun loadSiteSettings() {
        viewModelScope.launch(Dispatchers.IO) {
            val siteSettings = menuListUseCase.getSiteSettings()
            // A null flow means nothing is loaded. Otherwise collection lasts until the flow
            // completes or viewModelScope is cancelled.
            siteSettings?.collect {
                Log.e("siteSettings","siteSettings "+it.size)
                MyApplication.ourInstance.loadSiteSettings(it)
            }
        }
    }
    override fun onEvent(event: SplashScreenEvent) {
        when (event) {
            is SplashScreenEvent.OnNextScreen -> {
                // Emitting happens in a new coroutine, so onEvent returns at once without waiting
                // for a collector.
                viewModelScope.launch {
                    _splashState.emit(SplashScreenState.NavigateToNextScreen(event.route))
                }
            }

        }
    }

    /**
     * Reads only the current stored value, so later changes to the login flag are not seen through
     * this call.
     */
    suspend fun isLogin() = dataStoreManager.isLogin().first()
    var registerDevice: Device? = null

    suspend fun assignBanquetValueFromLocal() {
        MyApplication.ourInstance.assignBanquetDayType(
            dataStoreManager.getBanquetDay().first().toNonNullString(),
            dataStoreManager.getBanquetOrderType().first().toNonNullString()
        )

        // Set only after the banquet values have been applied.
        registerDevice = dataStoreManager.getRegisterDeviceP()
    }

}
