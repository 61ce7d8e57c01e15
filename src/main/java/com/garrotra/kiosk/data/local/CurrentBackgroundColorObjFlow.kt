/*
 * String flow of the background colour that keeps no state: collecting it collects the upstream
 * once and suspends until that upstream completes or fails.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Individual flows
class CurrentBackgroundColorObjFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(CurrentBackgroundColorObjCollector(collector))
    }
}
