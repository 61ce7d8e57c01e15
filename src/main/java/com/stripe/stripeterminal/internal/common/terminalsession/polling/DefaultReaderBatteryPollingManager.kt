/*
 * Controls the battery poller from the terminal's status. pause, end and start each do nothing
 * unless the connected reader has a Bluetooth or USB device. start also needs a CONNECTED status.
 * The block it gives the poller creates a polling operation and queues it on the operation
 * executor instead of reading the battery directly. The factory and executor are held as Lazy
 * values, so they are resolved only when a poll first runs.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.polling

import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.polling.ReaderBatteryInfoPoller
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExecutor

/**
 * Default implementation of the [ReaderBatteryPollingManager].
 */
internal class DefaultReaderBatteryPollingManager(
    private val readerBatteryInfoOperationFactoryLazy: Lazy<ReaderBatteryInfoOperationFactory>,
    private val terminalOperationExecutorLazy: Lazy<TerminalOperationExecutor>,
    private val readerBatteryInfoPoller: ReaderBatteryInfoPoller,
    private val statusManager: TerminalStatusManager
) : ReaderBatteryPollingManager {

    /**
     * This is false when no reader is connected; a reader with only a usbDevice set counts as
     * true.
     */
    private fun isConnectedToAnMposReader(terminalStatusManager: TerminalStatusManager): Boolean {
        return terminalStatusManager.connectedReader?.let {
            it.bluetoothDevice != null || it.usbDevice != null
        } ?: false
    }

    override fun pause() {
        if (isConnectedToAnMposReader(statusManager)) {
            readerBatteryInfoPoller.pausePolling()
        }
    }

    override fun end() {
        if (isConnectedToAnMposReader(statusManager)) {
            readerBatteryInfoPoller.endPolling()
        }
    }

    override fun start() {
        if (statusManager.connectionStatus == ConnectionStatus.CONNECTED &&
            isConnectedToAnMposReader(statusManager)
        ) {
            // Each run of this block builds a new operation, so no operation instance is reused
            // between polls.
            readerBatteryInfoPoller.startPolling {
                val operation = readerBatteryInfoOperationFactoryLazy.value
                    .createReaderBatteryInfoPollingOperation()
                terminalOperationExecutorLazy.value.enqueueOperation(operation)
            }
        }
    }
}
