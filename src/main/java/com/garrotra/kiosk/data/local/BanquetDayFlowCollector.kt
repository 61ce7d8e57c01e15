/*
 * Reads the BANQUET_DAY_SITE_SETTINGS string from every preferences snapshot and emits it, or an
 * empty string when the key is absent.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class BanquetDayFlowCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val json = value[DataStoreManager.Keys.BANQUET_DAY_SITE_SETTINGS] ?: ""
        collector.emit(json)
    }

}
