/*
 * Stores the given string under CONNECT_STRIPE_PUBLIC_KEY_LIVE in the mutable preferences,
 * replacing any previous value.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveConnectStripePublicKeyLive(preferences: MutablePreferences, key: String) {
    preferences[DataStoreManager.Keys.CONNECT_STRIPE_PUBLIC_KEY_LIVE] = key
}
