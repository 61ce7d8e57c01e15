/*
 * Emits the stored IS_LOGIN value for every snapshot, with false when the key is missing, so
 * downstream never sees null.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IsLoginFlowCollector(private val collector: FlowCollector<Boolean>)
    : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.IS_LOGIN] ?: false)
    }
}
