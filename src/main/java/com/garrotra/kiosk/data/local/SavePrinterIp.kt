/*
 * Stores the given IP string under the PRINTER_ID_FOR_KITCHEN key, overwriting whatever value it
 * held.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun savePrinterIp(preferences: MutablePreferences, ip: String) {
    preferences[DataStoreManager.Keys.PRINTER_ID_FOR_KITCHEN] = ip
}
