/*
 * Decodes the JSON list of ad canvas items stored under ADS_LIST_EPOS in each preferences snapshot
 * and passes it downstream.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrotra.kiosk.data.model.CanvasItem

import kotlinx.coroutines.flow.FlowCollector

class AdsListFlowCollector(
    private val collector: FlowCollector<ArrayList<CanvasItem>>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val json = value[DataStoreManager.Keys.ADS_LIST_EPOS] ?: ""
        val itemType = object : TypeToken<ArrayList<CanvasItem>>() {}.type
        val adsList = Gson().fromJson<ArrayList<CanvasItem>>(json, itemType)
        // A missing or empty stored value decodes to null, so an empty list is emitted instead.
        collector.emit(adsList ?: ArrayList())
    }

}
