/*
 * Exposes the banquet day site setting as a string stream, read from each preferences snapshot by
 * BanquetDayFlowCollector.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BanquetDayFlow(
    private val dataStoreFlow: Flow<Preferences>,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        dataStoreFlow.collect(BanquetDayFlowCollector(collector))
    }

}
