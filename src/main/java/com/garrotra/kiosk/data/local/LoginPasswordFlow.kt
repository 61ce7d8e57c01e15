/*
 * Password flow over Preferences in which every upstream snapshot yields exactly one emission, in
 * order, and repeated values are not removed.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Individual flows
class LoginPasswordFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LoginPasswordCollector(collector))
    }
}
