/*
 * Removes every key and value from the given mutable preferences in place.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences

fun clearAllPreferences(preferences: MutablePreferences) {
    preferences.clear()
}
