/*
 * Writes the token string under DEVICE_TOKEN in the mutable preferences, replacing any earlier
 * token.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveDeviceToken(preferences: MutablePreferences, token: String) {
    preferences[DataStoreManager.Keys.DEVICE_TOKEN] = token
}
