/*
 * Connects to a chosen reader as one external operation. It rejects the request while a connection
 * is in progress or established, reports each status change through the status manager and asks
 * the adapter to connect. It then runs activation, mPOS update checks and deferred offline
 * activation as the metadata and device type require. On success it reports connected, completes
 * the caller's ReaderCallback and starts battery polling. When auto-reconnect is supported, the
 * adapter's disconnect handler enqueues a reconnect through the same executor.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.connect

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.jvmcore.logging.terminal.log.TraceManager
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.offlinemode.helpers.OfflineSessionManager
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.callable.ProxyReaderListenerFactory
import com.stripe.stripeterminal.internal.common.extensions.DeviceTypeExtensions
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.terminalsession.ExternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.ReaderSession
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExecutor
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.stripeterminal.internal.common.terminalsession.activate.ActivateReaderOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.activate.TerminalSessionReaderActivator
import com.stripe.stripeterminal.internal.common.terminalsession.polling.ReaderBatteryPollingManager
import com.stripe.terminal.tokenrepositories.SessionTokenRepository

internal class ConnectReaderOperation constructor(
    private val reader: Reader,
    private val config: ConnectionConfiguration,
    private val exceptionHandler: TerminalOperationExceptionHandler,
    private val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    private val repository: TerminalSessionRepository,
    private val statusManager: TerminalStatusManager,
    private val terminalSessionReaderActivator: TerminalSessionReaderActivator,
    private val offlineSessionManager: OfflineSessionManager,
    private val sessionTokenRepository: SessionTokenRepository,
    private val adapter: Adapter,
    private val traceManager: TraceManager,
    private val readerSession: ReaderSession,
    private val readerBatteryPollingManager: ReaderBatteryPollingManager,
    private val terminalOperationExecutor: TerminalOperationExecutor,
    private val proxyReaderListenerFactory: ProxyReaderListenerFactory,
    private val metadataProvider: ConnectionMetadataProvider,
    private val connectReaderOperationFactory: ConnectReaderOperationFactory,
    private val activateReaderOperationFactory: ActivateReaderOperationFactory,
    callback: ReaderCallback
) : ExternalOperation<ReaderCallback>(callback) {
    override fun getExceptionHandler() = exceptionHandler
    override fun getLogger() = logger
    override fun getRepository() = repository

    override fun execute() {
        // The listener is built before the status check but installed only after the check passes,
        // so a rejected call leaves the current listener in place.
        val activeListener = proxyReaderListenerFactory.create(config)

        // CONNECTING and CONNECTED both reject the request; any other status proceeds. If this
        // exception reaches onFailure, its error code makes it skip the emergency disconnect.
        when (statusManager.connectionStatus) {
            ConnectionStatus.CONNECTING,
            ConnectionStatus.CONNECTED ->
                throw TerminalException(
                    TerminalErrorCode.ALREADY_CONNECTED_TO_READER,
                    "You must disconnect from reader before starting a new connection."
                )
            else -> Unit
        }

        statusManager.setProxyReaderListener(activeListener)

        statusManager.reportReaderConnecting(reader, config)
        val metadata = metadataProvider.getMetadataFromConfig(config)
        // With auto-reconnect, the adapter receives a lambda that takes a DisconnectReason and
        // enqueues a reconnect; otherwise no handler is passed.
        val connectedReader =
            if (metadata.supportsAutoReconnect) {
                adapter.connectReader(reader, config) { enqueueReconnectReaderOperation(it) }
            } else {
                adapter.connectReader(reader, config)
            }
        statusManager.readerUpdatedWhileConnecting(connectedReader)
        // Activation runs after the adapter returns the connected reader and before the connection
        // is reported. Embedded configurations skip it.
        if (metadata.requiresActivation) {
            statusManager.readerActivationStarted()
            terminalSessionReaderActivator.activateReader(connectedReader, config)
        }

        // Only mPOS device types get the mandatory update check. Among them, embedded-SDK device
        // types first start an adapter session, unless the reader is simulated.
        if (DeviceTypeExtensions.isMposDevice(connectedReader.deviceType)) {
            val isEmbeddedSdkDeviceType = DeviceTypeExtensions.isShopifyDevice(connectedReader.deviceType)
            if (isEmbeddedSdkDeviceType && !connectedReader.isSimulated) {
                adapter.startSession(connectedReader)
            }
            statusManager.readerMandatoryUpdateCheckStarted()
            readerSession.handleMposDeviceUpdates(connectedReader)

            val token = sessionTokenRepository.stripeSessionToken
            // When the session token is null or blank, a callback is registered with the offline
            // session manager. That callback enqueues an activate-reader operation for this reader
            // and config.
            if (token.isNullOrBlank()) {
                offlineSessionManager.activateReaderWhenOnline {
                    // If no session token exists, activate the reader once back online
                    terminalOperationExecutor.enqueueOperation(
                        activateReaderOperationFactory.createActivateReaderOp(connectedReader, config)
                    )
                }
            }
        }

        // Connected is reported before the caller's callback runs, and battery polling starts only
        // after that callback.
        statusManager.reportReaderConnected()

        onSuccess(connectedReader)

        readerBatteryPollingManager.start()
    }

    /**
     * Records the success response through the base class, then delivers the reader to the
     * caller's ReaderCallback.
     */
    fun onSuccess(reader: Reader) {
        super.onSuccess(SdkResponse.success(reader))
        callback.onSuccess(reader)
    }

    /**
     * The trace session started here, keyed by serial number, is ended by
     * DisconnectReaderOperation.sdkRequest.
     */
    override fun sdkRequest(): SdkRequest {
        traceManager.startSession(reader.serialNumber)
        return SdkRequest.connectReader(reader, config)
    }

    /**
     * The adapter calls this with the reason for an unexpected disconnect. A reconnect is enqueued
     * only if a connected reader exists, the status is not CONNECTING and no
     * ReconnectReaderOperation is in progress; otherwise a TerminalException goes to the local
     * callback. Results are only logged and never reach the app's callback.
     */
    private fun enqueueReconnectReaderOperation(disconnectReason: DisconnectReason) {
        val callback = object : Callback {
            override fun onSuccess() {
                logger.d("Reconnection succeed")
            }
            override fun onFailure(e: TerminalException) {
                logger.e(e)
            }
        }
        statusManager.connectedReader?.let {
            if (statusManager.connectionStatus == ConnectionStatus.CONNECTING ||
                repository.operationInProgress is ReconnectReaderOperation
            ) {
                callback.onFailure(
                    TerminalException(
                        TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                        "reader is already reconnecting."
                    )
                )
            } else {
                terminalOperationExecutor.enqueueOperation(
                    connectReaderOperationFactory.createReconnectReaderOp(it, disconnectReason, callback)
                )
            }
        } ?: callback.onFailure(
            TerminalException(
                TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                "no connected reader while reconnecting."
            )
        )
    }

    override fun onFailure(e: TerminalException) {
        // An already-connected error must not tear down the existing reader session.
        if (e.errorCode != TerminalErrorCode.ALREADY_CONNECTED_TO_READER) {
            // Any other error code forces a disconnect with reason UNKNOWN before the base failure
            // handling runs.
            readerSession.emergencyDisconnectReader(DisconnectReason.UNKNOWN)
        }
        super.onFailure(e)
    }
}
