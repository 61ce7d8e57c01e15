/*
 * Holds session-wide operation state: the operation in progress and the refund parameters saved
 * when a refund collection completes.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.models.RefundParameters

internal class DefaultTerminalSessionRepository(
    logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>
) : TerminalSessionRepository {
    override var previousRefundParams: RefundParameters? = null

    /**
     * A single NullOperation is built with this repository, so every nullOperation call returns
     * the same instance.
     */
    private val nullOp = NullOperation(logger, this)

    override var operationInProgress: Operation = nullOperation()

    /**
     * Clearing both fields returns the session to idle with no saved refund.
     */
    override fun reset() {
        previousRefundParams = null
        operationInProgress = nullOperation()
    }

    override fun nullOperation(): NullOperation = nullOp
}
