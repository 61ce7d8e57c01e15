/*
 * Writes the captured boolean under IS_CARD_READER_CONNECTED_VIS_USB, so a false replaces a stored
 * true instead of removing the key.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetIsReaderConnectedVisUsb(private val isConnected : Boolean) : suspend (MutablePreferences) -> Unit{
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.IS_CARD_READER_CONNECTED_VIS_USB] = isConnected
    }
}
