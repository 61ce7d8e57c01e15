/*
 * Stores the constructor's socket string under the SOCKET_URL key, overwriting any earlier value,
 * whenever it is invoked with mutable preferences.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveSocketUrl(private val socket : String) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.SOCKET_URL] = socket
    }
}
