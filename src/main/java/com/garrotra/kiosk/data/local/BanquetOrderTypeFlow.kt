/*
 * Exposes the banquet order type site setting as a string stream, taken from each preferences
 * snapshot by BanquetOrderTypeFlowCollector.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BanquetOrderTypeFlow(
    private val dataStoreFlow: Flow<Preferences>,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        dataStoreFlow.collect(BanquetOrderTypeFlowCollector(collector))
    }

}
