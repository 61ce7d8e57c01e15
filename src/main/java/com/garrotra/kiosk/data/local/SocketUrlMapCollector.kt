/*
 * Emits the socket URL from each preferences snapshot downstream, or an empty string when that key
 * has not been set.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class SocketUrlMapCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit((value[DataStoreManager.Keys.SOCKET_URL] ?: "") as T)
    }
}
