/*
 * Serializes the canvas item list to JSON with a new Gson instance and stores that string under
 * ADS_LIST_EPOS; an empty list becomes "[]".
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.google.gson.Gson
import com.garrotra.kiosk.data.model.CanvasItem

internal fun saveAdsList(preferences: MutablePreferences, printSettings: ArrayList<CanvasItem>) {
    preferences[DataStoreManager.Keys.ADS_LIST_EPOS] = Gson().toJson(printSettings)
}
