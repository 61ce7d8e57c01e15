/*
 * Reads the live public key from each Preferences snapshot and forwards it, so a missing key
 * reaches collectors as an empty string.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ConnectStripePublicKeyLiveCollector(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStoreManager.Keys.CONNECT_STRIPE_PUBLIC_KEY_LIVE] ?: "")
    }
}
