/*
 * Cancels a setup intent on the backend and hands the canceled intent to the caller's callback.
 * Constructing the operation first tells CancelIntentManager to cancel any collection still
 * pending for the intent's online or offline id. execute then asks ResourceRepository to cancel
 * the intent and passes the result to onSuccess, which records a success response with the base
 * operation before notifying the callback.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.setup

import com.stripe.cancelintent.CancelIntentManager
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.SetupIntentCallback
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.SetupIntentCancellationParameters
import com.stripe.stripeterminal.internal.common.adapter.requireOnlineOrOfflineId
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.stripeterminal.internal.common.terminalsession.ExternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository

internal class CancelSetupIntentOperation(
    private val intent: SetupIntent,
    private val params: SetupIntentCancellationParameters,
    private val resourceRepository: ResourceRepository,
    cancelIntentManager: CancelIntentManager,
    callback: SetupIntentCallback,
    override val exceptionHandler: TerminalOperationExceptionHandler,
    override val logger: @JvmSuppressWildcards SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository,
) : ExternalOperation<SetupIntentCallback>(callback) {
    /**
     * Runs at construction, so by the time execute sends the cancel request, a collect operation
     * queued under the same id has already been told to stop.
     */
    init {
        // Cancel any pending collects
        cancelIntentManager.cancelIntent(intent.requireOnlineOrOfflineId())
    }

    override fun sdkRequest(): SdkRequest? {
        return SdkRequest.cancelSetupIntent(intent, params)
    }

    override fun execute() {
        onSuccess(resourceRepository.cancelSetupIntent(intent, params))
    }

    /**
     * The parameter shadows the field, so the callback receives the intent returned by the
     * repository, not the one given to the constructor.
     */
    private fun onSuccess(intent: SetupIntent) {
        super.onSuccess(SdkResponse.success())
        callback.onSuccess(intent)
    }
}
