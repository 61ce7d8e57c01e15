/*
 * Emits the Stripe mode entry from each preferences snapshot downstream, falling back to an empty
 * string when the key is absent.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class StripeModeMapCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit((value[DataStoreManager.Keys.CONNECT_STRIPE_MODE] ?: "") as T)
    }
}
