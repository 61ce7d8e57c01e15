/*
 * Exposes a non-null String stream over preference snapshots; each collect call collects upstream
 * once through LoginUserIdFlowCollector.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginUserIdFlow(private val upstream: Flow<Preferences>)
    : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>){
        upstream.collect(LoginUserIdFlowCollector(collector))
    }
}
