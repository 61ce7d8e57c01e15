/*
 * Stores the banquet day string under BANQUET_DAY_SITE_SETTINGS, replacing the previous value each
 * time the object is invoked.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class  SetBanquetDay(private val banquetDay : String) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.BANQUET_DAY_SITE_SETTINGS] = banquetDay
    }
}
