package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Typed setter for token strings.
 */
internal fun MutablePreferences.setTokenPreference(key: Preferences.Key<String>, value: String) {
    set(key, value)
}
