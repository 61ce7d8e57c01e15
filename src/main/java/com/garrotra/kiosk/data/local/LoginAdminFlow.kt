/*
 * Exposes the admin login as a nullable String flow, so callers can tell an unset value apart from
 * a stored empty one.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginAdminFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(LoginAdminCollector(collector))
    }
}
