/*
 * Writes the given mode string under CONNECT_STRIPE_MODE, and its suspend function type lets it
 * serve as a DataStore edit transform.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveStripeMode(private val mode : String) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.CONNECT_STRIPE_MODE] = mode
    }
}
