/*
 * Exposes the stored live private key as a string stream, with each preferences snapshot read by
 * ConnectStripePrivateKeyLiveFlowCollector.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectStripePrivateKeyLiveFlow(
    private val dataStoreFlow: Flow<Preferences>,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        dataStoreFlow.collect(ConnectStripePrivateKeyLiveFlowCollector(collector))
    }

}
