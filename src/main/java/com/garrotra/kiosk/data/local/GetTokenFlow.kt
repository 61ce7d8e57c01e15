/*
 * Turns a stream of preference snapshots into a stream of one string value, read with the key
 * passed in, emitting null while it is absent.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetTokenFlow(private val upstream: Flow<Preferences>, private val key: Preferences.Key<String>) :
    Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>){
        upstream.collect(GetTokenFlowCollector(collector, key))

    }
}
