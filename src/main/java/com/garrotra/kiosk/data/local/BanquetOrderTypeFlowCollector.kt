/*
 * Emits the banquet order type string from every preferences snapshot, using an empty string when
 * the key has never been written.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class BanquetOrderTypeFlowCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val orderType = value[DataStoreManager.Keys.BANQUET_ORDER_TYPE__SITE_SETTINGS] ?: ""
        collector.emit(orderType)
    }

}
