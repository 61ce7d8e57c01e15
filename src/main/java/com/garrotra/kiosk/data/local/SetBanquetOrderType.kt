/*
 * Stores the given order type string under BANQUET_ORDER_TYPE__SITE_SETTINGS, and one instance
 * writes the same value every time it is invoked.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetBanquetOrderType(private val banquetOrderType : String) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.BANQUET_ORDER_TYPE__SITE_SETTINGS] = banquetOrderType
    }
}
