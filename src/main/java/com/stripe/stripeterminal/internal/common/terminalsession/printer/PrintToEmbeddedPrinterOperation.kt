/*
 * Wraps a print to the embedded printer as an ExternalOperation that reports its outcome through
 * the caller's ErrorCallback.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.printer

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.terminalsession.ExternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository

/**
 * Takes the shared exception handler, trace logger and session repository that ExternalOperation
 * requires, and passes the callback to the base class.
 */
internal class PrintToEmbeddedPrinterOperation(
    override val exceptionHandler: TerminalOperationExceptionHandler,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository,
    callback: ErrorCallback,
) : ExternalOperation<ErrorCallback>(callback) {
    /**
     * Identifies this operation in logged SDK requests.
     */
    override fun sdkRequest(): SdkRequest {
        return SdkRequest.printToEmbeddedPrinter()
    }

    override fun execute() {
        Unit
    }
}
