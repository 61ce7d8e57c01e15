/*
 * Passes the selected-business entry of each preferences snapshot downstream as it is, emitting
 * null while no value has been stored.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class SelectedBusinessMapCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.SELECTED_BUSINESS] as T)
    }
}
