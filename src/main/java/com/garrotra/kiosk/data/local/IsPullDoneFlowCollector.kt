/*
 * Emits the IS_PULL_DONE value per snapshot, false when unset; repeated equal values are passed
 * on, not filtered out.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IsPullDoneFlowCollector(private val collector: FlowCollector<Boolean>)
    : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.IS_PULL_DONE] ?: false)
    }
}
