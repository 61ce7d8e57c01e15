/*
 * Reboots the connected reader as an ExternalOperation whose result goes to a plain Callback.
 * execute reads the connected reader from the status manager, has the adapter reboot it, then
 * reports success. If no reader is connected, it throws a TerminalException with
 * NOT_CONNECTED_TO_READER before the adapter is touched.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.reboot

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.terminalsession.ExternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository

internal class RebootReaderOperation(
    override val exceptionHandler: TerminalOperationExceptionHandler,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository,
    private val statusManager: TerminalStatusManager,
    private val adapter: Adapter,
    callback: Callback
) : ExternalOperation<Callback>(callback) {

    override fun sdkRequest(): SdkRequest {
        return SdkRequest.rebootReader()
    }

    override fun execute() {
        val reader = statusManager.connectedReader ?: throw TerminalException(
            errorCode = TerminalErrorCode.NOT_CONNECTED_TO_READER,
            exceptionMessage = "No connected reader on rebootReader call",
        )

        // If this call throws, onSuccess below is skipped, so success is reported only after the
        // adapter returns.
        adapter.rebootReader(reader)

        onSuccess()
    }

    /**
     * Logs a success response through the base class first, then notifies the caller's callback
     * with no payload.
     */
    override fun onSuccess() {
        super.onSuccess(SdkResponse.success())

        callback.onSuccess()
    }
}
