/*
 * Exposes a Preferences flow as token header maps, converting each emission through
 * TokenHeadersCollector.
 */
package com.garrotra.kiosk.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TokenHeadersFlow(
    private val flow: Flow<Preferences>
) : Flow<Map<String, String>> {
    override suspend fun collect(collector: FlowCollector<Map<String, String>>) {
        // Each collect call starts its own collection of the wrapped flow.
        flow.collect(TokenHeadersCollector(collector))
    }
}
