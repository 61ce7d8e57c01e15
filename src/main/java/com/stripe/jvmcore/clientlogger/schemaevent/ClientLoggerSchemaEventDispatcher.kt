/*
 * Sends a batch of gator log events to the client logger API on the io dispatcher, converting each
 * with toClientLoggerLogEvent and mapping the API response through toResult. With no network it
 * returns Retry before converting anything. If no event converts, it returns Drop without calling
 * the API.
 */
package com.stripe.jvmcore.clientlogger.schemaevent

import com.stripe.jvmcore.batchdispatcher.Dispatcher
import com.stripe.jvmcore.clientlogger.toClientLoggerLogEvent
import com.stripe.jvmcore.clientlogger.toResult
import com.stripe.logwriter.LogWriter
import com.stripe.proto.api.gator.LogEvent
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi
import com.stripe.proto.terminal.clientlogger.pub.api.ReportLogEventsRequest
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class ClientLoggerSchemaEventDispatcher(
    private val io: CoroutineDispatcher,
    private val api: ClientLoggerApi,
    private val logWriter: LogWriter,
    private val isNetworkAvailable: Provider<Boolean>,
) : Dispatcher<LogEvent> {
    override suspend fun dispatch(batch: List<LogEvent>) = withContext(io) {
        // The network check runs once per dispatch call, so the whole batch gets one Retry result
        // rather than being split.
        if (!isNetworkAvailable.get()) {
            return@withContext Dispatcher.Result.Retry
        }
        // Events for which toClientLoggerLogEvent returns null are left out, so three events with
        // one null give a two-event request.
        val clientLoggerLogEvents = buildList {
            for (logEvent in batch) {
                toClientLoggerLogEvent(logEvent, logWriter)
                    ?.also { add(it) }
            }
        }
        if (clientLoggerLogEvents.isEmpty()) {
            return@withContext Dispatcher.Result.Drop
        }

        api.reportLogEvents(ReportLogEventsRequest(clientLoggerLogEvents))
            .toResult()
    }
}
