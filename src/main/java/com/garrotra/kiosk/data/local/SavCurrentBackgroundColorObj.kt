/*
 * Writes the background color string into caller-supplied mutable preferences, overwriting any
 * earlier value under KEY_BACKGROUND_COLOR.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun savCurrentBackgroundColorObj(preferences: MutablePreferences, backgroundColor: String) {
    preferences[DataStoreManager.Keys.KEY_BACKGROUND_COLOR] = backgroundColor
}
