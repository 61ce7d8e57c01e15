/*
 * Wraps a Preferences flow so that each collect call subscribes to the upstream afresh and maps
 * every snapshot to the live public key string.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectStripePublicKeyLiveFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ConnectStripePublicKeyLiveCollector(collector))
    }
}
