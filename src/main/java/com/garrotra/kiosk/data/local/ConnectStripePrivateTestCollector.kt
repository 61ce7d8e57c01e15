package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Emits an empty string when the key is not set
class ConnectStripePrivateTestCollector(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key and a stored empty string look the same downstream; both arrive as "".
        downstream.emit(value[DataStoreManager.Keys.CONNECT_STRIPE_PRIVATE_KEY_TEST] ?: "")
    }
}
