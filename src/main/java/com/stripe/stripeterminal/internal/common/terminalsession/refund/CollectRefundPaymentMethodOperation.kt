/*
 * Collects a card for a refund as a cancelable operation. executeIfNotCanceled checks the
 * customer-cancellation setting against the reader's device type, validates location services,
 * sets the status to waiting for input, then has the adapter collect a payment method of the
 * refund type. Canceling stops that collection and ends the payment flow. A failure also ends the
 * flow before the base class handles it.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.refund

import com.stripe.currency.Amount
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.RefundConfiguration
import com.stripe.stripeterminal.external.models.RefundParameters
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.introspection.LocationServicesValidator
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.terminalsession.CancelableOperation
import com.stripe.stripeterminal.internal.common.terminalsession.RefundCollection
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.stripeterminal.internal.common.terminalsession.extensions.checkCustomerCancellationFeature
import com.stripe.transaction.CancelableOperationContext
import com.stripe.transaction.PaymentMethodCollectionType
import com.stripe.transaction.TransactionRepository

internal class CollectRefundPaymentMethodOperation(
    override val refundParams: RefundParameters,
    val config: RefundConfiguration,
    callback: Callback,
    private val adapter: Adapter,
    private val transactionRepository: TransactionRepository,
    private val statusManager: TerminalStatusManager,
    private val locationValidator: LocationServicesValidator,
    override val exceptionHandler: TerminalOperationExceptionHandler,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository
) : CancelableOperation<Callback>(callback), RefundCollection {
    /**
     * Both overrides read from the adapter and the transaction repository on each access instead
     * of storing a value.
     */
    override val adapterType: AdapterType
        get() = adapter.adapterType()

    override val cancelableOperationContext: CancelableOperationContext
        get() = transactionRepository.cancelableOperationContext

    override fun executeIfNotCanceled() {
        val enableCustomerCancellation = config.enableCustomerCancellation
        // With no connected reader this falls back to DeviceType.UNKNOWN, so the feature check
        // still runs instead of failing on null.
        val deviceType = statusManager.connectedReader?.deviceType ?: DeviceType.UNKNOWN
        checkCustomerCancellationFeature(enableCustomerCancellation, deviceType)

        locationValidator.validateLocationServices()

        // Runs only after both checks pass, so a rejected configuration or location check leaves
        // the status untouched.
        statusManager.waitForInput()

        // Amount pairs the refund amount with its currency; the charge ID, PaymentIntent ID and
        // cancellation flag pass through unchanged.
        adapter.collectPaymentMethod(
            collectionType = PaymentMethodCollectionType.Refund(
                Amount(refundParams.amount, refundParams.currency),
                refundParams.chargeId,
                refundParams.paymentIntentId,
                config.enableCustomerCancellation
            )
        )

        // Reached only if collectPaymentMethod returns without throwing.
        onSuccess()
    }

    /**
     * After the base call, the adapter stops collecting, the flow is ended and cancel success is
     * reported at once, without waiting on any other signal.
     */
    override fun startCancel(callback: Callback) {
        super.startCancel(callback)
        adapter.cancelCollectPaymentMethod()
        statusManager.endPaymentFlow()
        onCancelSuccess()
    }

    override fun onFailure(e: TerminalException) {
        // Ends the flow before the base class reports the failure, so the status is reset first.
        statusManager.endPaymentFlow()
        super.onFailure(e)
    }

    override fun onSuccess() {
        super.onSuccess(SdkResponse.success())
        callback.onSuccess()
    }

    override fun sdkRequest(): SdkRequest {
        return SdkRequest.collectRefundPaymentMethod(refundParams)
    }
}
