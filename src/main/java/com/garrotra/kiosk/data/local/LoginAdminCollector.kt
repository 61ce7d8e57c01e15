package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Unlike the other keys, a missing value is passed on as null
class LoginAdminCollector(private val downstream: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // No elvis fallback here, so null reaches collectors whenever the LOGIN_ADMIN key is
        // absent.
        downstream.emit(value[DataStoreManager.Keys.LOGIN_ADMIN])
    }
}
