/*
 * Reads IS_CARD_READER_CONNECTED_VIS_USB from each snapshot and emits it, defaulting to false when
 * the key has never been written.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IsReaderConnectedVisUsbFlowCollector(private val collector: FlowCollector<Boolean>)
    : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.IS_CARD_READER_CONNECTED_VIS_USB] ?: false)
    }
}
