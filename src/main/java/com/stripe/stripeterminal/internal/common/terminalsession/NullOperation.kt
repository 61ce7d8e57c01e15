package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult

/**
 * The null operation is used as a placeholder in the TerminalSessionRepository. The null operation
 * can exist at any point when no other operation is running.
 */
internal class NullOperation(
    logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    terminalSessionRepository: TerminalSessionRepository
) : InternalOperation(logger, terminalSessionRepository)
