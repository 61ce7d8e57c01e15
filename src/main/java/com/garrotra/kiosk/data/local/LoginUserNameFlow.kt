/*
 * Exposes a non-null String stream over preference snapshots, running LoginUserNameFlowCollector
 * once per collection of upstream.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginUserNameFlow(private val upstream: Flow<Preferences>)
    : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>){
        upstream.collect(LoginUserNameFlowCollector(collector))
    }
}
