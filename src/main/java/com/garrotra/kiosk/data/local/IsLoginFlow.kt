/*
 * Turns preference snapshots into a Boolean stream; each call to collect starts a new collection
 * of the upstream flow.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsLoginFlow(private val upstream: Flow<Preferences>)
    : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>){
        upstream.collect(IsLoginFlowCollector(collector))
    }
}
