/*
 * Wraps a downstream collector so that each Preferences snapshot it receives becomes a header map
 * before being passed on.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Maps stored tokens to request headers, leaving out missing ones
internal class TokenHeadersCollector(
    private val collector: FlowCollector<Map<String, String>>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A snapshot holding neither token is still emitted downstream as an empty map.
        val headers = buildMap {
            value[DataStoreManager.Keys.X_TOKEN]?.let { put("x-token", it) }
            value[DataStoreManager.Keys.X_REFRESH_TOKEN]?.let { put("x-refresh-token", it) }
        }
        collector.emit(headers)
    }
}
