/*
 * Turns the preferences stream into print-setting lists by handing each downstream collector to a
 * PrintSettingMapCollector, which decodes the stored JSON for every emission.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences

import com.garrotra.kiosk.data.model.PrintSetting

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrintSettingMapFlow(
    private val source: Flow<Preferences>
) : Flow<List<PrintSetting>> {
    override suspend fun collect(collector: FlowCollector<List<PrintSetting>>) {
        source.collect(PrintSettingMapCollector(collector))
    }
}
