/*
 * Stores the captured string under LOGIN_USER_NAME each time the object is invoked on mutable
 * preferences.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetLoginUserName(private val name : String) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.LOGIN_USER_NAME] = name
    }
}
