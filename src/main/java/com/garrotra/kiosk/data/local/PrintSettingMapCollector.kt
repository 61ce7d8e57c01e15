package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences

import com.google.gson.Gson
import com.garrotra.kiosk.data.model.PrintSetting

import kotlinx.coroutines.flow.FlowCollector

class PrintSettingMapCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val string = value[DataStoreManager.Keys.PRINT_SETTING_EPOS] ?: ""
        val type = PrintSettingListType().type
        // Gson yields null when nothing has been stored yet
        val printSetting: ArrayList<PrintSetting>? = Gson().fromJson(string, type)
        // A missing list is passed downstream as an empty one, since the flow is typed
        // non-null.
        collector.emit((printSetting ?: arrayListOf<PrintSetting>()) as T)
    }
}
