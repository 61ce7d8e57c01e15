/*
 * Records the captured boolean under IS_PULL_DONE, overwriting any earlier value, each time it is
 * invoked.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetIsPullDone(private val isPullDone :Boolean) : suspend (MutablePreferences) -> Unit{
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.IS_PULL_DONE] = isPullDone
    }
}
