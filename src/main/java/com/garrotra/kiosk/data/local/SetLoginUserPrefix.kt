/*
 * Writes the captured string under LOGIN_USER_PREFIX, overwriting any earlier prefix value in the
 * preferences.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetLoginUserPrefix(private val preFix : String) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.LOGIN_USER_PREFIX] = preFix
    }
}
