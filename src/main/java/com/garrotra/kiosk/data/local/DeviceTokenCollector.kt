/*
 * Emits the stored device token for each Preferences snapshot, so a missing token looks the same
 * as a stored empty one.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DeviceTokenCollector(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStoreManager.Keys.DEVICE_TOKEN] ?: "")
    }
}
