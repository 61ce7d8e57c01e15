/*
 * Emits the CONNECT_STRIPE_PUBLIC_KEY_TEST value from every preferences snapshot, or an empty
 * string when that key is absent.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class ConnectPublicTestFlowCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val publicTest = value[DataStoreManager.Keys.CONNECT_STRIPE_PUBLIC_KEY_TEST] ?: ""
        collector.emit(publicTest)
    }

}
