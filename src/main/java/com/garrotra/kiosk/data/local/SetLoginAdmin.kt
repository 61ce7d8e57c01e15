/*
 * Serializes the admin model to a JSON string with Gson and stores it under LOGIN_ADMIN, because
 * preference keys hold simple values such as strings rather than objects.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.google.gson.Gson
import com.garrotra.kiosk.data.model.AdminModel

internal class SetLoginAdmin(private val adminModel: AdminModel) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.LOGIN_ADMIN] = Gson().toJson(adminModel)
    }
}
