/*
 * Runs one background attempt to activate a reader and handles each outcome the activator reports.
 * A cancel clears the repository's in-progress operation. A failure clears it too, forces the
 * reader to disconnect and logs the exception. An attempt that cannot be made is handed off as a
 * separate activation operation queued on the executor.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.activate

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.terminalsession.InternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.ReaderSession
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExecutor
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository

/**
 * Background operation that tries to activate the reader in the background.
 * If activation cannot be attempted, it enqueues an ActivateReaderOperation
 * If activation fails the reader is disconnected
 *
 */
internal class ActivateReaderBackgroundOperation(
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository,
    private val reader: Reader,
    private val config: ConnectionConfiguration,
    private val backgroundReaderActivator: BackgroundReaderActivator,
    private val terminalOperationExecutor: TerminalOperationExecutor,
    private val factory: ActivateReaderOperationFactory,
    private val readerSession: ReaderSession
) : InternalOperation(logger, repository) {

    @Throws(InterruptedException::class)
    override fun run() {
        super.run()

        // Each result type is matched here; only ActivationFailed carries data used below, the
        // exception passed on to onFailure.
        when (val result = backgroundReaderActivator.activateInBackground(reader, config)) {
            is BackgroundActivationResult.ActivationCanceled -> cancel()
            is BackgroundActivationResult.CannotBeAttempted -> {
                // This does not retry inline: a fresh activation operation is built by the factory
                // from the same reader and config and queued, so it runs later through the
                // executor rather than inside this run.
                terminalOperationExecutor.enqueueOperation(
                    factory.createActivateReaderOp(reader = reader, config = config)
                )
            }
            is BackgroundActivationResult.ActivationCompleted -> onSuccess()
            is BackgroundActivationResult.ActivationFailed -> onFailure(result.exception)
        }
    }

    override fun cancel() {
        logger.d("on cancel activate reader operation")
        // Cancelling only resets the in-progress slot to the repository's null operation; unlike
        // onFailure, it leaves the reader connected.
        repository.setOperationInProgress(repository.nullOperation())
    }

    override fun onFailure(e: TerminalException) {
        // The in-progress slot is reset first, then the reader is dropped with reason UNKNOWN, and
        // the exception is only logged as a warning, never rethrown.
        repository.setOperationInProgress(repository.nullOperation())
        readerSession.emergencyDisconnectReader(DisconnectReason.UNKNOWN)
        logger.w(e, "ActivateReaderBackgroundOperation failed.")
    }
}
