/*
 * Flow collector that saves each emitted stats and network-status pair on the repository's
 * remoteOfflineStatusDetailsListener, making one save call per emission.
 */
package com.stripe.offlinemode.storage

import com.stripe.proto.api.sdk.NetworkStatus
import com.stripe.proto.api.sdk.OfflineStats

import kotlinx.coroutines.flow.FlowCollector

internal class StatsCollector(
    private val repository: DefaultSimulatedRemoteReaderOfflineStatusDetailsRepository
) : FlowCollector<Pair<OfflineStats, NetworkStatus>> {
    override suspend fun emit(value: Pair<OfflineStats, NetworkStatus>) {
        repository.remoteOfflineStatusDetailsListener.saveStats(value.first, value.second)
    }
}
