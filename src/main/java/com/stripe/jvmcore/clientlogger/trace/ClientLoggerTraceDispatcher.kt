/*
 * Sends a batch of gator proxy spans to the client logger API as one trace report, on the io
 * dispatcher. It follows the same steps as the schema event dispatcher. It returns Retry when the
 * network provider reports none, converts each span with toClientLoggerProxySpanPb and skips null
 * results. It returns Drop when nothing converts, and otherwise maps the reportTrace response
 * through toResult.
 */
package com.stripe.jvmcore.clientlogger.trace

import com.stripe.jvmcore.batchdispatcher.Dispatcher
import com.stripe.jvmcore.clientlogger.toClientLoggerProxySpanPb
import com.stripe.jvmcore.clientlogger.toResult
import com.stripe.logwriter.LogWriter
import com.stripe.proto.api.gator.ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi
import com.stripe.proto.terminal.clientlogger.pub.api.ReportTraceRequest
import dagger.Lazy
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class ClientLoggerTraceDispatcher(
    private val io: CoroutineDispatcher,
    private val api: Lazy<ClientLoggerApi>,
    private val logWriter: LogWriter,
    private val isNetworkAvailable: Provider<Boolean>,
) : Dispatcher<ProxySpanPb> {
    override suspend fun dispatch(batch: List<ProxySpanPb>): Dispatcher.Result {
        return withContext(io) {
            if (!isNetworkAvailable.get()) {
                return@withContext Dispatcher.Result.Retry
            }

            val clientLoggerProxySpanPb = buildList {
                for (proxySpanPb in batch) {
                    toClientLoggerProxySpanPb(proxySpanPb, logWriter)?.also { add(it) }
                }
            }

            if (clientLoggerProxySpanPb.isEmpty()) {
                return@withContext Dispatcher.Result.Drop
            }

            // The API is held as a dagger Lazy, so get() is reached only after the network check
            // and a non-empty conversion; a batch that ends in Retry or Drop never asks for it.
            api.get().reportTrace(ReportTraceRequest(clientLoggerProxySpanPb))
                .toResult()
        }
    }
}
