/*
 * Exposes a Boolean stream over preference snapshots, delegating the per-snapshot read to
 * IsReaderConnectedVisUsbFlowCollector on each collection.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsReaderConnectedVisUsbFlow(private val upstream: Flow<Preferences>)
    : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>){
        upstream.collect(IsReaderConnectedVisUsbFlowCollector(collector))
    }
}
