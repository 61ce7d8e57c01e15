/*
 * Exposes the kitchen printer preference as a non-null string flow, and each collection
 * re-collects the source through a PrinterIpMapCollector.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrinterIpMapFlow(
    private val source: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(PrinterIpMapCollector(collector))
    }
}
