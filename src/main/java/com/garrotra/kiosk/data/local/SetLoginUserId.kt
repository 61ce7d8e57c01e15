/*
 * Stores the captured string under LOGIN_USER_ID, replacing whatever value that key held before.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetLoginUserId(private val name : String) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.LOGIN_USER_ID] = name
    }
}
