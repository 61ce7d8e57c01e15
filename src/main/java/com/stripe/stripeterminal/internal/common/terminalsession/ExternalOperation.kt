/*
 * Base for operations started by public SDK calls. run marks the operation started, opens a log
 * entry from sdkRequest, then calls execute. A TerminalException from execute goes to onFailure,
 * which resets the repository to the null operation, passes the error to the exception handler,
 * closes the log entry and notifies the callback. onSuccess marks completion and closes the log
 * entry without calling the callback.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse

/**
 * An External Operation is an `Operation` initiated by a public SDK method that also logs and
 * posts responses or errors to an `ErrorCallback`
 */
internal abstract class ExternalOperation<CallbackType : ErrorCallback>(
    val callback: CallbackType
) : Operation() {

    fun isCompleted(): Boolean {
        return completed
    }

    abstract val exceptionHandler: TerminalOperationExceptionHandler

    /**
     * Executes the operation
     */
    abstract fun execute()

    abstract fun sdkRequest(): SdkRequest

    override fun onFailure(e: TerminalException) {
        super.onFailure(e)
        exceptionHandler.handleException(e)
        logger.endOperation(
            result = SdkResponse.failure<Any>(e),
            identifier = SdkOperation.IDENTIFIER
        )
        callback.onFailure(e)
    }

    open fun onSuccess(response: SdkResponse) {
        super.onSuccess()
        logger.endOperation(result = response, identifier = SdkOperation.IDENTIFIER)
    }

    override fun run() {
        super.run()
        logger.startOperation(
            request = sdkRequest(),
            identifier = SdkOperation.IDENTIFIER
        )
        // Only TerminalException is caught here; any other exception propagates out of run.
        try {
            execute()
        } catch (e: TerminalException) {
            onFailure(e)
        }
    }
}
