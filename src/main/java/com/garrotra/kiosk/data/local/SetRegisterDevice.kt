/*
 * Converts the device to JSON with Gson and stores that string under REGISTER_DEVICE, since a
 * preference key cannot hold the object, and it builds a new Gson on each call.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.google.gson.Gson
import com.garrotra.kiosk.data.model.Device

internal class SetRegisterDevice(private val device: Device) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.REGISTER_DEVICE] = Gson().toJson(device)
    }
}
