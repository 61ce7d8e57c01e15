/*
 * Reads the reader's battery once as a queued internal operation. If the terminal is not
 * connected, it fails with NOT_CONNECTED_TO_READER. If the payment status is READY, it asks the
 * adapter for battery info and reports it to the status manager. Otherwise it queues a new copy of
 * itself and reports success, so the read is put off until no payment is in progress. Failures are
 * only logged and reach no caller callback.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.polling

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.terminalsession.InternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExecutor
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository

/**
 * [InternalOperation] to fetch the battery info from a reader and report it to the status manager.
 * While a payment is in progress, the poll is re-enqueued instead.
 */
internal class ReaderBatteryInfoPollingOperation(
    override val repository: TerminalSessionRepository,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    private val statusManager: TerminalStatusManager,
    private val adapter: Adapter,
    private val factory: ReaderBatteryInfoOperationFactory,
    private val executor: TerminalOperationExecutor,
    private val readerBatteryPollingManager: ReaderBatteryPollingManager
) : InternalOperation(logger, repository) {

    override fun run() {
        // This check comes first so the adapter is never asked for battery info without a
        // connected reader.
        if (statusManager.connectionStatus != ConnectionStatus.CONNECTED) {
            onFailure(
                TerminalException(
                    TerminalErrorCode.NOT_CONNECTED_TO_READER,
                    "Not connected to a reader to poll for battery information."
                )
            )
            return
        }

        if (statusManager.paymentStatus == PaymentStatus.READY) {
            try {
                // The adapter gets a lambda that ends battery polling through the manager when the
                // adapter calls it.
                val info = adapter.requestReaderBatteryInfo { readerBatteryPollingManager.end() }
                statusManager.reportReaderBatteryInfo(info)
                onSuccess()
            } catch (e: TerminalException) {
                onFailure(e)
            }
        } else {
            // While a payment is not READY, this run counts as a success with no reading; the
            // newly queued operation repeats the status check later.
            enqueueReaderBatteryInfoPollingOperation()
            onSuccess()
        }
    }

    /**
     * This override only logs the failure and does not call the base onFailure.
     */
    override fun onFailure(e: TerminalException) {
        logger.e("ReaderBatteryInfoPollingOperation onFailure", e)
    }

    /**
     * A new operation comes from the factory rather than queueing this instance again.
     */
    private fun enqueueReaderBatteryInfoPollingOperation() {
        executor.enqueueOperation(factory.createReaderBatteryInfoPollingOperation())
    }
}
