/*
 * Runs a caller-requested disconnect as an external operation. It records DISCONNECT_REQUESTED as
 * the reason and asks the adapter to disconnect. It then always notifies the activation listener
 * and reports the disconnect to the status manager before completing the caller's Callback.
 * Building its SDK request also ends the trace session that ConnectReaderOperation started.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.connect

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.jvmcore.logging.terminal.log.TraceManager
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.adapter.connection.DisconnectReasonRepository
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.ReaderActivationListener
import com.stripe.stripeterminal.internal.common.terminalsession.ExternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository

internal class DisconnectReaderOperation constructor(
    callback: Callback,
    private val traceManager: TraceManager,
    private val readerActivationListener: ReaderActivationListener,
    private val disconnectReasonRepository: DisconnectReasonRepository,
    private val adapter: Adapter,
    private val statusManager: TerminalStatusManager,
    private val exceptionHandler: TerminalOperationExceptionHandler,
    private val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    private val repository: TerminalSessionRepository,
) : ExternalOperation<Callback>(callback) {
    override fun getExceptionHandler() = exceptionHandler
    override fun getLogger() = logger
    override fun getRepository() = repository

    override fun execute() {
        val reason = DisconnectReason.DISCONNECT_REQUESTED

        try {
            // The reason is stored before the adapter call, so it is already set while the adapter
            // disconnects.
            disconnectReasonRepository.setDisconnectReason(reason)
            adapter.disconnectReader(reason)
        } finally {
            // Report the disconnect even when the adapter call fails
            readerActivationListener.onReaderDisconnected()
            statusManager.reportReaderDisconnected(reason)
        }

        // Reached only when the adapter call did not throw. If it threw, the exception propagates
        // after the finally block, and the status has still been reported as disconnected.
        onSuccess()
    }

    override fun sdkRequest(): SdkRequest {
        return SdkRequest.disconnectReader().also {
            // End the trace session started on connect
            traceManager.endSession()
        }
    }

    /**
     * Logs a Unit success response through the base class, then completes the caller's Callback.
     */
    override fun onSuccess() {
        super.onSuccess(SdkResponse.success<Unit>())
        callback.onSuccess()
    }
}
