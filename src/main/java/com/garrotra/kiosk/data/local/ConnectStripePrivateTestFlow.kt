/*
 * Exposes the private test key as a String flow: each Preferences emission from upstream yields
 * one emission, and this class adds no filtering of unchanged values.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Individual flows
class ConnectStripePrivateTestFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ConnectStripePrivateTestCollector(collector))
    }
}
