package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult

/**
 * An operation that isn't related to collecting or processing payments.
 */
internal open class InternalOperation(
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository
) : Operation() {
    /**
     * Does nothing by default; subclasses override it when they hold something to release.
     */
    open fun cancel() {
        // sub-classes can override
    }
}
