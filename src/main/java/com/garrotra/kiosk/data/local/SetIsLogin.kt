/*
 * Sets the boolean IS_LOGIN flag in mutable preferences to the value captured at construction.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetIsLogin(private val isLogin :Boolean) : suspend (MutablePreferences) -> Unit{
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.IS_LOGIN] = isLogin
    }
}
