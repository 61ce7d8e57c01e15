/*
 * Cancels a payment intent for an external caller. Construction at once passes the intent's online
 * or offline id to the cancel-intent manager. execute then asks the resource repository to cancel
 * the intent and hands the result to onSuccess. onSuccess first records an SdkResponse through the
 * base operation, then passes the canceled intent to the caller's callback. sdkRequest gives the
 * base operation a description of the request.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.payment

import com.stripe.cancelintent.CancelIntentManager
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.adapter.requireOnlineOrOfflineId
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.stripeterminal.internal.common.terminalsession.ExternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository

internal class CancelPaymentIntentOperation(
    private val intent: PaymentIntent,
    private val resourceRepository: ResourceRepository,
    cancelIntentManager: CancelIntentManager,
    callback: PaymentIntentCallback,
    override val exceptionHandler: TerminalOperationExceptionHandler,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository
) : ExternalOperation<PaymentIntentCallback>(callback) {

    /**
     * This runs in the constructor, before execute, so the manager hears of the cancel even if
     * execute is never called or the repository call later throws.
     */
    init {
        cancelIntentManager.cancelIntent(
            intent.requireOnlineOrOfflineId()
        )
    }

    @Throws(TerminalException::class)
    override fun execute() {
        // A TerminalException from the repository leaves execute before onSuccess, so the
        // callback's success method is not called.
        onSuccess(resourceRepository.cancelPaymentIntent(intent))
    }

    override fun sdkRequest(): SdkRequest = SdkRequest.cancelPaymentIntent(intent)

    /**
     * The base success is recorded before the callback runs, so the result is logged even if the
     * callback throws.
     */
    fun onSuccess(canceledIntent: PaymentIntent) {
        super.onSuccess(SdkResponse.success(canceledIntent))
        callback.onSuccess(canceledIntent)
    }
}
