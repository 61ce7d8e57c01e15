/*
 * Serializes the print settings list to JSON with a new Gson instance and stores that string under
 * PRINT_SETTING_EPOS, replacing the previously saved list.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.google.gson.Gson
import com.garrotra.kiosk.data.model.PrintSetting

internal fun savePrintSetting(preferences: MutablePreferences, printSettings: List<PrintSetting>) {
    preferences[DataStoreManager.Keys.PRINT_SETTING_EPOS] = Gson().toJson(printSettings)
}
