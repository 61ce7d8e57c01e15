/*
 * Feeds simulated offline request stats, paired with the current network status, to an
 * OfflineStatusDetailsListener while listening is active. startListening launches a coroutine in
 * the given scope. It combines the repository's stats flow with a network status flow taken from
 * the provider and passes each pair to StatsCollector, which saves it on the listener.
 * stopListening cancels that coroutine and then clears the listener.
 */
package com.stripe.offlinemode.storage

import com.stripe.jvmcore.dagger.Offline
import com.stripe.jvmcore.offlinemode.repositories.OfflineStatusDetailsListener
import com.stripe.stripeterminal.external.models.NetworkStatus
import com.stripe.proto.api.sdk.NetworkStatus as ProtoNetworkStatus

import javax.inject.Provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class DefaultSimulatedRemoteReaderOfflineStatusDetailsRepository(
    val scope: CoroutineScope,
    @Offline private val offlineRepository: OfflineRepository,
    @Offline private val networkStatusFlowProvider: Provider<Flow<NetworkStatus>>,
    internal val remoteOfflineStatusDetailsListener: OfflineStatusDetailsListener,
) : SimulatedRemoteReaderOfflineStatusDetailsRepository {
    /**
     * Null until startListening runs; stopListening cancels whatever job this holds at that time.
     */
    var job: Job? = null
    override fun startListening() {
        job = scope.launch {
            // combine emits only once both flows have produced a value, then again on each new
            // value from either. The status is mapped by enum name, and valueOf throws if no proto
            // constant has that name.
            offlineRepository.getSimulatedSposOfflineRequestStatsFlow()
                .combine(networkStatusFlowProvider.get()) { stats, networkStatus ->
                    // Pair the latest stats with the proto form of the current network status
                    stats to ProtoNetworkStatus.valueOf(networkStatus.name)
                }
                .collect(StatsCollector(this@DefaultSimulatedRemoteReaderOfflineStatusDetailsRepository))
        }
    }

    override fun stopListening() {
        job?.cancel()
        // Clearing happens after the cancel, so the collector has stopped by the time the
        // listener's stored details are dropped.
        remoteOfflineStatusDetailsListener.clear()
    }
}
