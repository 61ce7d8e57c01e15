/*
 * Creates a setup intent from the given parameters and configuration and returns it to the caller.
 * execute delegates creation to ResourceRepository.createSetupIntent and passes the new intent to
 * onSuccess, which records a success response carrying that intent with the base operation before
 * notifying the callback. sdkRequest describes the request from the parameters alone.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.setup

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.SetupIntentCallback
import com.stripe.stripeterminal.external.models.CreateConfiguration
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.SetupIntentParameters
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.stripeterminal.internal.common.terminalsession.ExternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository

internal class CreateSetupIntentOperation(
    private val params: SetupIntentParameters,
    private val createConfiguration: CreateConfiguration,
    private val resourceRepository: ResourceRepository,
    override val exceptionHandler: TerminalOperationExceptionHandler,
    override val logger: @JvmSuppressWildcards SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository,
    callback: SetupIntentCallback,
) : ExternalOperation<SetupIntentCallback>(callback) {

    override fun sdkRequest(): SdkRequest? {
        return SdkRequest.createSetupIntent(params)
    }

    override fun execute() {
        onSuccess(
            resourceRepository.createSetupIntent(params, createConfiguration)
        )
    }

    /**
     * Records the success with the base operation first, then gives the callback the same created
     * intent.
     */
    fun onSuccess(intent: SetupIntent) {
        super.onSuccess(SdkResponse.success(intent))
        callback.onSuccess(intent)
    }
}
