/*
 * Backs the full-screen ads screen with values read once from DataStoreManager. loadAdsList fills
 * a Compose snapshot list with enabled ads whose type is "full" or blank. loadCurrentBackgroundObj
 * parses the stored background JSON into a CanvasItem. Navigation requests go out through a shared
 * flow that the screen collects.
 */
package com.garrotra.kiosk.ui.full_screen_ads

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.garrotra.kiosk.base.BaseViewModel
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.CanvasItem
import com.garrotra.kiosk.data.state.FullScreenAdsEvent
import com.garrotra.kiosk.data.state.FullScreenAdsState
import com.garrotra.kiosk.ui.utils.toNonNullString
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class FullScreenAdsViewModel @Inject constructor(
    private val dataStoreManager: DataStoreManager,

    ) : BaseViewModel<FullScreenAdsEvent>() {

    /**
     * Set by loadAdsList from the stored login password; it stays empty until that coroutine
     * finishes.
     */
    var actualLoginPassword = ""

    /**
     * Starts as a default CanvasItem; loadCurrentBackgroundObj later replaces it with the parsed
     * item, or null when nothing is stored.
     */
    private var _backgroundObj: MutableState<CanvasItem?> =
        mutableStateOf(CanvasItem())
    /**
     * Refers to the same MutableState instance, so readers see every write made through
     * _backgroundObj.
     */
    var backgroundObj = _backgroundObj

    private val _adsList =
        mutableStateListOf<CanvasItem>()
    val adsList: SnapshotStateList<CanvasItem> = _adsList

    /**
     * Has no replay, so a state emitted while nothing collects is lost.
     */
    private val _fullScreenAdsPageState = MutableSharedFlow<FullScreenAdsState>()
    var fullScreenAdsPageState: SharedFlow<FullScreenAdsState> = _fullScreenAdsPageState.asSharedFlow()


    fun loadAdsList() {
        // Each DataStore flow is read once with first(), so later changes to the stored ads are
        // not picked up until this runs again.
        viewModelScope.launch(Dispatchers.IO) {
            actualLoginPassword =
                (dataStoreManager.getLoginPassword().first()) as String
            val _allAdsList =
                dataStoreManager.getAdsList().first()
            Log.e(
                "_adsList_adsList",
                "_adsList size ${_allAdsList.size} _adsList ${_adsList.toString()}"
            )

            // Keep enabled ads that are full-screen or have no type set
            val adds =
                _allAdsList.filter {
                    // The type check ignores case, so "FULL" is kept and "banner" is dropped; a
                    // disabled ad is dropped whatever its type.
                    !it.disabled && it.add_type.toNonNullString()
                        .let { type -> type.equals("full", true) || type.isEmpty() }
                }
            // Clearing before adding replaces the contents, so repeated loads do not duplicate
            // ads.
            _adsList.clear()
            _adsList.addAll(adds)
        }
    }

    override fun onEvent(event: FullScreenAdsEvent) {
        when (event) {
            is FullScreenAdsEvent.OnNextScreen -> {
                viewModelScope.launch {
                    _fullScreenAdsPageState.emit(FullScreenAdsState.NavigateToNextScreen(event.route))
                }
            }
        }
    }

    /**
     * Tapping an ad or "Tap to order" starts an order on the home page.
     */
    fun openOrderNO(more: Boolean) {
        // Always requests the "Home_Page" route.
        onEvent(FullScreenAdsEvent.OnNextScreen("Home_Page"))
    }

    fun onRefreshUI(adsData: String?) {
        viewModelScope.launch {
            // The save finishes before the reload starts, so the reload reads the new value.
            dataStoreManager.savCurrentBackgroundColorObj(adsData.toNonNullString())
            loadCurrentBackgroundObj()
        }
    }

    fun loadCurrentBackgroundObj() {
        viewModelScope.launch {
            val dummyDataJson = dataStoreManager.getCurrentBackgroundColorObj().first()
            Log.e("_adsList_adsList", "_adsList size $dummyDataJson _adsList ${_adsList.toString()}")

            // A blank stored value gives a null background rather than a parse attempt.
            val currentObj =
                if (dummyDataJson.toNonNullString() != "")
                    Gson().fromJson(dummyDataJson, CanvasItem::class.java) else null
            _backgroundObj.value = currentObj
        }
    }
}
