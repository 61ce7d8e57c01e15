/*
 * Confirms a collected refund with the backend as a cancelable operation and returns the resulting
 * Refund. executeIfNotCanceled sets the status to processing, reads the previous refund parameters
 * from the session repository, and marks itself non-cancelable. It then confirms through the proxy
 * resource repository, using the adapter's collectible payment and auth handlers. Success and
 * failure both end the payment flow. Canceling asks the repository to cancel the confirmation, and
 * the rest of the cleanup happens only if that callback reports success.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.refund

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.paymentcollection.OnlineAuthStateListener
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.RefundCallback
import com.stripe.stripeterminal.external.models.Refund
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.ProxyResourceRepository
import com.stripe.stripeterminal.internal.common.terminalsession.CancelableOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.transaction.CancelableOperationContext
import com.stripe.transaction.TransactionRepository

internal class ConfirmRefundOperation(
    callback: RefundCallback,
    private val adapter: Adapter,
    private val transactionRepository: TransactionRepository,
    private val proxyResourceRepository: ProxyResourceRepository,
    private val statusManager: TerminalStatusManager,
    override val exceptionHandler: TerminalOperationExceptionHandler,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository
) : CancelableOperation<RefundCallback>(callback) {
    override val adapterType: AdapterType
        get() = adapter.adapterType()

    override val cancelableOperationContext: CancelableOperationContext
        get() = transactionRepository.cancelableOperationContext

    override val cannotCurrentlyBeCanceledMessage: String
        get() = "Cannot cancel this operation while it is waiting for a network response"

    override fun executeIfNotCanceled() {
        statusManager.processing()

        // Throws UNEXPECTED_OPERATION when no parameters are stored; by then the status has
        // already been set to processing above.
        val refundParams = repository.previousRefundParams ?: throw TerminalException(
            errorCode = TerminalErrorCode.UNEXPECTED_OPERATION,
            exceptionMessage = "No refund has been collected yet"
        )

        // The refund request is now in flight and can no longer be canceled
        setIsCurrentlyCancelable(false)

        // If confirmRefund throws, onSuccess is skipped; otherwise the returned Refund goes
        // straight into it.
        onSuccess(
            proxyResourceRepository.confirmRefund(
                refundParams,
                adapter.collectiblePayment(),
                adapter::handleAuthResponse,
                adapter as OnlineAuthStateListener
            )
        )
    }

    override fun onFailure(e: TerminalException) {
        // Unlike the collect operation, the base failure handling runs before the payment flow is
        // ended.
        super.onFailure(e)
        statusManager.endPaymentFlow()
    }

    override fun startCancel(callback: Callback) {
        super.startCancel(callback)

        // Reads as (!started && canceled) || canCurrentlyBeCancelled(). The backend cancel is sent
        // when the operation was canceled before starting or is still cancelable; otherwise only
        // the base call runs.
        if (!started && canceled || canCurrentlyBeCancelled()) {
            proxyResourceRepository.cancelConfirmRefund(
                object :
                    Callback {
                    override fun onSuccess() {
                        // Remote adapters skip the local collection cancel, but the flow is still
                        // ended for every adapter type.
                        if (adapter.adapterType() != AdapterType.REMOTE) {
                            adapter.cancelCollectPaymentMethod()
                        }

                        statusManager.endPaymentFlow()

                        onCancelSuccess()
                    }

                    override fun onFailure(e: TerminalException) {
                        // A failed backend cancel leaves the payment flow as it is and only
                        // reports the cancel failure.
                        onCancelFailure(e)
                    }
                }
            )
        }
    }

    /**
     * Not an override: logs the Refund in the success response, ends the payment flow, then hands
     * the Refund to the caller's RefundCallback.
     */
    fun onSuccess(refund: Refund) {
        super.onSuccess(SdkResponse.success(refund))
        statusManager.endPaymentFlow()
        callback.onSuccess(refund)
    }

    override fun sdkRequest(): SdkRequest {
        return SdkRequest.confirmRefund()
    }
}
