/*
 * Forwards each preference snapshot downstream as the value stored under its key, or null when
 * that key is unset.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class GetTokenFlowCollector(private val collector: FlowCollector<String?>, private val key: Preferences.Key<String>)
    : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[key])
    }
}
