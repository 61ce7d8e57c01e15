/*
 * Forwards the stored login password from each Preferences snapshot and defaults to an empty
 * string when none has been saved.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LoginPasswordCollector(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStoreManager.Keys.LOGIN_PASSWORD] ?: "")
    }
}
