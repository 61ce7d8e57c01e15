package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.google.gson.Gson
import com.garrotra.kiosk.data.model.BusinessModel

/**
 * Stores the selected business as JSON.
 */
internal fun MutablePreferences.setSelectedBusinessPreference(businessModel: BusinessModel?){
    set(DataStoreManager.Keys.SELECTED_BUSINESS, Gson().toJson(businessModel))
}
