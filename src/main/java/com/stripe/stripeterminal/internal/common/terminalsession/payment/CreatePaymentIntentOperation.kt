/*
 * Creates a payment intent for an external caller. execute passes the parameters and create
 * configuration to the resource repository and gives the new intent to onSuccess. onSuccess
 * records an SdkResponse through the base operation, then delivers the intent to the caller's
 * callback. sdkRequest builds the request description from the parameters alone, so the create
 * configuration does not appear in it.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.payment

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.models.CreateConfiguration
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.stripeterminal.internal.common.terminalsession.ExternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository

internal class CreatePaymentIntentOperation(
    private val params: PaymentIntentParameters,
    callback: PaymentIntentCallback,
    private val resourceRepository: ResourceRepository,
    private val createConfiguration: CreateConfiguration,
    override val exceptionHandler: TerminalOperationExceptionHandler,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository
) : ExternalOperation<PaymentIntentCallback>(callback) {

    @Throws(TerminalException::class)
    override fun execute() {
        // If the repository throws a TerminalException, it propagates out of execute and neither
        // the success record nor the callback runs.
        onSuccess(resourceRepository.createPaymentIntent(params, createConfiguration))
    }

    override fun sdkRequest(): SdkRequest = SdkRequest.createPaymentIntent(params)

    /**
     * This records the base success before notifying the callback, the same order as the cancel
     * operation.
     */
    fun onSuccess(intent: PaymentIntent) {
        super.onSuccess(SdkResponse.success(intent))
        callback.onSuccess(intent)
    }
}
