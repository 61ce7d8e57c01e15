/*
 * Writes the password string under LOGIN_PASSWORD in the mutable preferences, replacing any
 * earlier value.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveLoginPassword(preferences: MutablePreferences, password: String) {
    preferences[DataStoreManager.Keys.LOGIN_PASSWORD] = password
}
