/*
 * Exposes the register-device preference as a nullable string flow, wrapping each downstream
 * collector in a RegisterDeviceMapCollector at collect time.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RegisterDeviceMapFlow(
    private val source: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(RegisterDeviceMapCollector(collector))
    }
}
