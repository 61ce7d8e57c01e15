/*
 * Forwards the kitchen printer entry from each preferences snapshot downstream, substituting an
 * empty string when the key is unset.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class PrinterIpMapCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit((value[DataStoreManager.Keys.PRINTER_ID_FOR_KITCHEN] ?: "") as T)
    }
}
