/*
 * Reconnects to a reader after it has disconnected, as an operation that can be canceled only
 * until the adapter has reconnected. executeIfNotCanceled reports the reconnecting status, asks
 * the adapter to reconnect, and then does mPOS-specific follow-up on the reader the adapter
 * returns. It then reports success and starts battery polling. The isConnectedToReader flag links
 * this path to startCancel: once the adapter returns, later cancel requests fail instead of
 * reaching the adapter. On failure, the reader is emergency-disconnected, and the reconnect-failed
 * status is reported from that disconnect's completion block.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.connect

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.adapter.connection.DisconnectReasonRepository
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.extensions.DeviceTypeExtensions.isMposDevice
import com.stripe.stripeterminal.internal.common.extensions.DeviceTypeExtensions.isShopifyDevice
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.terminalsession.CancelableOperation
import com.stripe.stripeterminal.internal.common.terminalsession.ReaderSession
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.stripeterminal.internal.common.terminalsession.cancelable
import com.stripe.stripeterminal.internal.common.terminalsession.polling.ReaderBatteryPollingManager
import com.stripe.transaction.CancelableOperationContext
import com.stripe.transaction.TransactionRepository

internal class ReconnectReaderOperation(
    private val reader: Reader,
    private val disconnectReason: DisconnectReason,
    private val statusManager: TerminalStatusManager,
    private val adapter: Adapter,
    private val transactionRepository: TransactionRepository,
    private val readerSession: ReaderSession,
    private val disconnectReasonRepository: DisconnectReasonRepository,
    private val readerBatteryPollingManager: ReaderBatteryPollingManager,
    override val exceptionHandler: TerminalOperationExceptionHandler,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository,
    callback: Callback
) : CancelableOperation<Callback>(callback) {
    /**
     * Set to true right after adapter.reconnectReader returns and never reset, so startCancel can
     * tell whether it is already too late to cancel.
     */
    private var isConnectedToReader = false

    override val adapterType: AdapterType
        get() = adapter.adapterType()

    override val cancelableOperationContext: CancelableOperationContext
        get() = transactionRepository.cancelableOperationContext

    /**
     * Tracks if we are reconnecting a reader because it just rebooted
     */
    private fun isReconnectingAfterReboot(): Boolean {
        // True only for these two reasons. For example, SECURITY_REBOOT gives true, and any other
        // DisconnectReason gives false.
        return setOf(DisconnectReason.REBOOT_REQUESTED, DisconnectReason.SECURITY_REBOOT)
            .contains(disconnectReason)
    }

    override fun executeIfNotCanceled() {
        // Passes the disconnect reason along with the reconnecting status before any adapter work
        // starts.
        statusManager.reportReaderReconnecting(cancelable, disconnectReason)

        // This local shadows the constructor's reader: below, reader is the adapter's result and
        // this.reader is the reader passed in.
        val reader: Reader = adapter.reconnectReader(reader)

        // From here on the reconnection can no longer be canceled
        isConnectedToReader = true

        if (reader.deviceType.isMposDevice) {
            // A session is started only for Shopify mPOS devices that are not simulated.
            if (reader.deviceType.isShopifyDevice && !reader.isSimulated) {
                adapter.startSession(reader)
            }

            // After a reboot, update handling is left to the reader session; otherwise the update
            // known before the disconnect is copied onto the reconnected reader.
            if (isReconnectingAfterReboot()) {
                readerSession.handleMposDeviceUpdates(reader)
            } else {
                val availableUpdate: ReaderSoftwareUpdate? = this.reader.availableUpdate
                // A null update leaves whatever availableUpdate the adapter's reader already has.
                if (availableUpdate != null) {
                    reader.availableUpdate = availableUpdate
                }
            }
        }

        // Battery polling starts only after success has been reported, and only if onSuccess
        // returns normally.
        onSuccess(reader)

        readerBatteryPollingManager.start()
    }

    override fun sdkRequest(): SdkRequest {
        return SdkRequest.reconnectReader(reader)
    }

    override fun startCancel(callback: Callback) {
        super.startCancel(callback)
        try {
            // Once reconnected, the CANCEL_FAILED exception goes through the same catch as adapter
            // errors, so either case ends in onCancelFailure.
            if (isConnectedToReader) {
                throw TerminalException(
                    TerminalErrorCode.CANCEL_FAILED,
                    "Too late to cancel reconnection"
                )
            }
            adapter.cancelReconnectReader()
            onCancelSuccess()
        } catch (e: TerminalException) {
            onCancelFailure(e)
        }
    }

    override fun onFailure(e: TerminalException) {
        // The disconnect uses the reason consumed from the repository, while the status report
        // uses the reason this operation was created with.
        readerSession.emergencyDisconnectReader(
            disconnectReasonRepository.consumeDisconnectReason()
        ) {
            statusManager.reportReaderReconnectFailed(disconnectReason)
        }
        super.onFailure(e)
    }

    /**
     * Order: status update, then the SDK response through the base class, then the caller's
     * callback.
     */
    fun onSuccess(reader: Reader) {
        statusManager.reportReaderReconnected(disconnectReason)
        super.onSuccess(SdkResponse.success(reader))
        callback.onSuccess()
    }
}
