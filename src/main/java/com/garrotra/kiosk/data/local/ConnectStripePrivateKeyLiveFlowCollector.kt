/*
 * Emits the CONNECT_STRIPE_PRIVATE_KEY_LIVE value from every preferences snapshot, and an empty
 * string when that key is missing.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class ConnectStripePrivateKeyLiveFlowCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val privateKey = value[DataStoreManager.Keys.CONNECT_STRIPE_PRIVATE_KEY_LIVE] ?: ""
        collector.emit(privateKey)
    }

}
