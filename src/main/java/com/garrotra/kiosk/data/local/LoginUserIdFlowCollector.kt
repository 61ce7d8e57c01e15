/*
 * Emits the LOGIN_USER_ID value per snapshot, falling back to an empty string so the downstream
 * type stays non-null.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LoginUserIdFlowCollector(private val collector: FlowCollector<String>)
    : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.LOGIN_USER_ID] ?: "")
    }
}
