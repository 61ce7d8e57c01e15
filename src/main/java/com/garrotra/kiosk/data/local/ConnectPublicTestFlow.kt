/*
 * Exposes the stored test public key as a string stream, read from each preferences snapshot by
 * ConnectPublicTestFlowCollector.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectPublicTestFlow(
    private val dataStoreFlow: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        dataStoreFlow.collect(ConnectPublicTestFlowCollector(collector))
    }

}
