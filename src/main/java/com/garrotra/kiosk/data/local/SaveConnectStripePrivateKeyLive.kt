/*
 * Stores the given string under CONNECT_STRIPE_PRIVATE_KEY_LIVE in the mutable preferences,
 * replacing any previous value.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveConnectStripePrivateKeyLive(preferences: MutablePreferences, key: String) {
    preferences[DataStoreManager.Keys.CONNECT_STRIPE_PRIVATE_KEY_LIVE] = key
}
