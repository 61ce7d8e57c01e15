/*
 * Installs a reader software update as a cancelable terminal operation and reports its outcome to
 * the updates health logger. A timer starts when the object is built. executeIfNotCanceled needs a
 * connected reader, tags its connection type, passes the update to the adapter and then calls
 * onSuccess. onSuccess and onFailure both end the timer with the same tag map, so the tags must be
 * set before either runs. startCancel forwards cancellation to the adapter.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.update

import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.logging.PendingTimer
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.updates.EndToEndScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.updates.UpdatesDomain
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.extensions.connectionType
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.terminalsession.CancelableOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.transaction.CancelableOperationContext
import com.stripe.transaction.TransactionRepository

internal class InstallUpdateOperation(
    private val update: ReaderSoftwareUpdate?,
    callback: Callback,
    private val statusManager: TerminalStatusManager,
    private val adapter: Adapter,
    private val updatesHealthLogger: HealthLogger<UpdatesDomain, UpdatesDomain.Builder, EndToEndScope, EndToEndScope.Builder>,
    private val transactionRepository: TransactionRepository,
    override val repository: TerminalSessionRepository,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val exceptionHandler: TerminalOperationExceptionHandler
) : CancelableOperation<Callback>(callback) {

    /**
     * Started at construction, so the measured span also covers the time before execution begins.
     * When this is null, neither outcome path ends a timer.
     */
    private val timer: PendingTimer? = updatesHealthLogger.startTimer { domainBuilder, scope ->
        domainBuilder.install_update(scope)
    }
    /**
     * Shared by the success and failure paths. It stays empty when the reader reports no
     * connection type.
     */
    private val healthMetricTags: MutableMap<String, String> = LinkedHashMap()

    override val adapterType: AdapterType
        get() = adapter.adapterType()

    override val cancelableOperationContext: CancelableOperationContext
        get() = transactionRepository.cancelableOperationContext

    /**
     * Install the update configured for this operation.
     */
    override fun executeIfNotCanceled() {
        // Throwing here means the install is never attempted and onSuccess never runs.
        val connectedReader = statusManager.connectedReader
            ?: throw TerminalException(
                TerminalErrorCode.NOT_CONNECTED_TO_READER,
                "No connected reader on installAvailableUpdate call"
            )

        connectedReader.connectionType?.let {
            healthMetricTags["connection_type"] = it.name
        }

        // A null update installs nothing but still reaches onSuccess below, so it is reported as
        // Ok.
        update?.let {
            adapter.installUpdate(it)
        }

        onSuccess()
    }

    override fun sdkRequest(): SdkRequest {
        return SdkRequest.installUpdate()
    }

    override fun onFailure(e: TerminalException) {
        timer?.let { updatesHealthLogger.endTimer(it, e.toFailureOutcome(), healthMetricTags) }
        // A cancellation is still timed as a failure. It also runs the cancel-success path before
        // the base failure handling.
        if (e.errorCode == TerminalErrorCode.CANCELED) {
            onCancelSuccess()
        }
        super.onFailure(e)
    }

    override fun onSuccess() {
        timer?.let { updatesHealthLogger.endTimer(it, Outcome.Ok, healthMetricTags) }
        super.onSuccess(SdkResponse.success())
        // The reader record changes only after the success response is logged. If no reader is
        // connected by then, this step is skipped.
        update?.let {
            statusManager.connectedReader?.update(it)
        }
        callback.onSuccess()
    }

    override fun startCancel(callback: Callback) {
        super.startCancel(callback)
        // The base class handles cancel state first, and only then is the adapter asked to stop
        // the install.
        adapter.cancelInstallUpdate()
    }
}
