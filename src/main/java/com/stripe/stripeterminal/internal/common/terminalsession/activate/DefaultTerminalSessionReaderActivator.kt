/*
 * Activates a reader through the resource repository, then passes the response to each dependent
 * component in a fixed order. The order is the activation listener, the transaction repository's
 * account id, the reader itself, optional offline setup, and finally the adapter. Reconnect
 * parameters handed to the repository callback go straight to the adapter. A TerminalException
 * from the repository call propagates uncaught, so none of the later steps run.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.activate

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.offlinemode.OfflineReaderSetup
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter
import com.stripe.stripeterminal.internal.common.resourcerepository.ReaderActivationListener
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.terminal.api.ActivateReaderResponse
import com.stripe.transaction.TransactionRepository

internal class DefaultTerminalSessionReaderActivator(
    private val resourceRepository: ResourceRepository,
    private val readerActivationListener: ReaderActivationListener,
    private val transactionRepository: TransactionRepository,
    private val offlineReaderSetup: OfflineReaderSetup,
    private val adapter: Adapter,
    loggerFactory: LoggerFactory,
) : TerminalSessionReaderActivator {
    private val logger = loggerFactory.create<TerminalSessionReaderActivator>()

    @Throws(TerminalException::class)
    override fun activateReader(
        reader: Reader,
        connectionConfiguration: ConnectionConfiguration,
    ): ActivateReaderResponse {
        // The trailing lambda receives Bluetooth and USB reconnect parameter protos and forwards
        // both unchanged to the adapter.
        val response =
            resourceRepository.activateReader(
                reader,
                connectionConfiguration,
            ) { bluetoothReconnectParamsPb, usbReconnectParamsPb ->
                adapter.setReconnectParams(
                    bluetoothReconnectParamsPb = bluetoothReconnectParamsPb,
                    usbReconnectParamsPb = usbReconnectParamsPb,
                )
            }
        readerActivationListener.onReaderActivated(connectionConfiguration, reader, response)
        transactionRepository.setAccountId(response.accountId)
        reader.activate(
            readerId = response.readerId,
            location = response.location?.let(ProtoConverter::toSdkLocation),
            canonicalReaderVersion = response.canonicalReaderVersion,
        )
        // Offline setup runs only when the session token is non-blank and accountId is non-null; a
        // token that is empty or whitespace skips it even when an account id is set.
        if (!response.sdkRpcSessionToken.isNullOrBlank()) {
            response.accountId?.let {
                offlineReaderSetup.onReaderActivated(it, reader, connectionConfiguration)
            }
        }
        // The adapter is notified only after the reader has been given its id, location and
        // version above.
        adapter.onReaderActivated(reader = reader, readerActivationResult = response)
        logger.i(
            null,
            "reader_id" to reader.id,
            "account_id" to response.accountId,
        )
        return response
    }
}
