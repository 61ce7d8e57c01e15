/*
 * Exposes stored preferences as a stream of ad canvas item lists, decoded one snapshot at a time
 * by AdsListFlowCollector.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences

import com.garrotra.kiosk.data.model.CanvasItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AdsListFlow(
    private val dataStoreFlow: Flow<Preferences>,
) : Flow<ArrayList<CanvasItem>> {

    /**
     * Each call collects the preferences flow anew through a fresh decoder.
     */
    override suspend fun collect(collector: FlowCollector<ArrayList<CanvasItem>>) {
        dataStoreFlow.collect(AdsListFlowCollector(collector))
    }

}
