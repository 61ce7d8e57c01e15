/*
 * Forwards the background colour entry from each Preferences snapshot, or an empty string if it is
 * unset, so collectors never receive null.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CurrentBackgroundColorObjCollector(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStoreManager.Keys.KEY_BACKGROUND_COLOR] ?: "")
    }
}
