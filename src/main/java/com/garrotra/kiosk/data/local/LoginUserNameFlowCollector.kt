/*
 * Emits the LOGIN_USER_NAME value for every snapshot, substituting an empty string when the key is
 * unset, so unset and stored-empty look the same downstream.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LoginUserNameFlowCollector(private val collector: FlowCollector<String>)
    : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.LOGIN_USER_NAME] ?: "")
    }
}
