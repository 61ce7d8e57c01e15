/*
 * Emits the saved login user prefix to the collector, or an empty string when the key is unset.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<String>.emitLoginUserPrefix(preferences: Preferences) {
    emit(preferences[DataStoreManager.Keys.LOGIN_USER_PREFIX] ?: "")
}
