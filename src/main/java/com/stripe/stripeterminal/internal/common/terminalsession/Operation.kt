package com.stripe.stripeterminal.internal.common.terminalsession

import androidx.annotation.CallSuper
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.models.TerminalException

/**
 * Operations are an abstraction that allow users to take multiple steps to process payments or
 * interact with the reader.  It executes the steps in a controlled order.
 */
internal abstract class Operation {
    /**
     * Set only by onSuccess and never reset, so an instance is not meant to run again.
     */
    var completed = false

    var started = false

    /**
     * The log session for the terminal
     */
    abstract val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>

    abstract val repository: TerminalSessionRepository

    @CallSuper
    open fun run() {
        started = true
    }

    @CallSuper
    open fun onFailure(e: TerminalException) {
        logger.e(e)
        repository.operationInProgress = repository.nullOperation()
    }

    @CallSuper
    open fun onSuccess() {
        completed = true
        // The refund parameters are kept only when the in-progress operation is a refund
        // collection; any other success clears them.
        repository.previousRefundParams =
            (repository.operationInProgress as? RefundCollection)?.refundParams
        // Must come after the previous line, which reads the operation being replaced.
        repository.operationInProgress = repository.nullOperation()
    }
}
