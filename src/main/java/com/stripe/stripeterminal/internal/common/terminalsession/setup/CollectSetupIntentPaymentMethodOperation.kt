/*
 * Collects a payment method from the connected reader for a setup intent, as an operation that can
 * be canceled. On construction it registers itself with CancelIntentManager under the intent's
 * online or offline id, which lets a later cancel request for that intent reach cancelIntent.
 * executeIfNotCanceled runs its checks in order, waits for input, chooses between a strong
 * customer authentication collection and a plain setup intent collection, then calls the adapter
 * and stores the result on the intent. The cancel path and the failure path both deregister from
 * CancelIntentManager and end the payment flow on the status manager.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.setup

import com.stripe.cancelintent.CancelIntentManager
import com.stripe.cancelintent.CancelableIntentOperation
import com.stripe.currency.Amount
import com.stripe.currency.CurrencyCode
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.offlinemode.helpers.OfflineConfigHelper
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.SetupIntentCallback
import com.stripe.stripeterminal.external.models.AllowRedisplay
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.NetworkStatus
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.adapter.requireOnlineOrOfflineId
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.introspection.LocationServicesValidator
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter
import com.stripe.stripeterminal.internal.common.terminalsession.CancelableOperation
import com.stripe.stripeterminal.internal.common.terminalsession.requireConnectedReader
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.stripeterminal.internal.common.terminalsession.extensions.checkCustomerCancellationFeature
import com.stripe.stripeterminal.internal.common.terminalsession.extensions.createLogCancelCallback
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import com.stripe.transaction.CancelableOperationContext
import com.stripe.transaction.ChargeAttempt
import com.stripe.transaction.ChargeAttemptManager
import com.stripe.transaction.PaymentMethodCollectionType
import com.stripe.transaction.TransactionRepository

import javax.inject.Provider

internal class CollectSetupIntentPaymentMethodOperation(
    private val intent: SetupIntent,
    private val customerConsentCollected: Boolean,
    private val allowRedisplay: AllowRedisplay?,
    private val manualEntry: Boolean,
    private val enableCustomerCancellation: Boolean,
    private val transactionRepository: TransactionRepository,
    override val exceptionHandler: TerminalOperationExceptionHandler,
    override val logger: @JvmSuppressWildcards SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository,
    private val adapter: Adapter,
    private val statusManager: TerminalStatusManager,
    private val locationServicesValidator: LocationServicesValidator,
    private val featureFlagsRepository: FeatureFlagsRepository,
    private val offlineConfigHelper: OfflineConfigHelper,
    private val networkStatusProvider: Provider<NetworkStatus>,
    private val chargeAttemptManager: ChargeAttemptManager,
    private val cancelIntentManager: CancelIntentManager,
    callback: SetupIntentCallback,
) : CancelableOperation<SetupIntentCallback>(callback), CancelableIntentOperation {

    /**
     * This registration is undone by onCompleteIntentOperation in startCancel and onFailure.
     */
    init {
        cancelIntentManager.onQueueIntentOperation(
            intent.requireOnlineOrOfflineId(),
            this,
            adapterType
        )
    }

    override val cancelableOperationContext: CancelableOperationContext
        get() = transactionRepository.cancelableOperationContext

    override val adapterType: AdapterType
        get() = adapter.adapterType()

    override fun executeIfNotCanceled() {
        statusManager.requireConnectedReader()
        // The consent and redisplay checks throw a TerminalException before the reader is put into
        // the waiting-for-input state.
        if (!customerConsentCollected) {
            throw TerminalException(
                TerminalErrorCode.CUSTOMER_CONSENT_REQUIRED,
                "This command requires cardholder consent to be collected before it can take place"
            )
        }
        // A null allowRedisplay skips both the check and the store. UNSPECIFIED is rejected, and
        // any other value is written to the shared transactionRepository before collection starts.
        allowRedisplay?.let {
            if (allowRedisplay == AllowRedisplay.UNSPECIFIED) {
                throw TerminalException(
                    TerminalErrorCode.ALLOW_REDISPLAY_INVALID,
                    "This command requires allow_redisplay to be set as always or limited when " +
                        "saving payment methods with Terminal."
                )
            }
            transactionRepository.allowRedisplay = it
        }
        // When no connected reader is returned, the device type falls back to UNKNOWN for the
        // customer-cancellation check.
        val deviceType =
            statusManager.getConnectedReader()?.deviceType ?: DeviceType.UNKNOWN
        checkCustomerCancellationFeature(
            enableCustomerCancellation,
            deviceType
        )

        locationServicesValidator.validateLocationServices()
        // Input is awaited only after the reader, consent, redisplay, cancellation and location
        // checks; a later failure reaches onFailure, which ends the payment flow.
        statusManager.waitForInput()

        val featureFlags = featureFlagsRepository.getFeatureFlags()

        // Manual entry is refused unless the account's feature flags enable MO/TO transactions.
        if (manualEntry && !featureFlags.enable_moto_transactions) {
            throw TerminalException(
                TerminalErrorCode.FEATURE_NOT_ENABLED_ON_ACCOUNT,
                "MO/TO payments are not enabled on this account. Contact Stripe support to enable this feature."
            )
        }

        // Offline when the intent already carries an offline id, or offline mode is on and the network is down
        val offlineDetails = intent.offlineDetails
        // Example: offline id "abc" gives true whatever the network state. A null id makes the
        // safe-call comparison false, so the result is true only if offline mode is enabled and
        // the provider reports OFFLINE.
        val isOffline = offlineDetails?.id?.isNotEmpty() == true ||
            (
                offlineConfigHelper.isOfflineModeEnabled() &&
                    networkStatusProvider.get() == NetworkStatus.OFFLINE
                )
        val isDeferredAuthorizationCountry = offlineConfigHelper.isDeferredAuthorizationCountry()

        // Forced PIN entry never applies to manual entry: with the flag on and manualEntry true,
        // this is false.
        val enableForcePinEntryForSi = featureFlags.enable_force_pin_entry_for_si && !manualEntry

        // The SCA branch sends a zero USD amount with a GENERIC requirement and leaves out the
        // manual-entry, offline and redisplay values that the setup intent branch passes.
        val result = adapter.collectPaymentMethod(
            if (isCollectionForSca()) {
                PaymentMethodCollectionType.StrongCustomerAuthentication(
                    applicationInitiatedCollectionId = intent.requireOnlineOrOfflineId(),
                    scaId = null,
                    amountLatestMinorUnit = Amount(0L, CurrencyCode.USD),
                    requirement = PaymentMethodCollectionType.StrongCustomerAuthentication.Requirement.GENERIC,
                    enableCustomerCancellation = enableCustomerCancellation,
                )
            } else {
                PaymentMethodCollectionType.SetupIntent(
                    applicationInitiatedCollectionId = intent.requireOnlineOrOfflineId(),
                    isMotoPayment = manualEntry,
                    enableCustomerCancellation = enableCustomerCancellation,
                    isOffline = isOffline,
                    deferredAuthorizationCountry = isDeferredAuthorizationCountry,
                    offlineDetails = intent.offlineDetails,
                    offlineBehavior = intent.offlineBehavior,
                    setupIntentProto = ProtoConverter.toProtoSetupIntent(intent),
                    enableForcePinEntryForSi = enableForcePinEntryForSi,
                    allowRedisplay = allowRedisplay
                )
            }
        )

        // This is set only after collectPaymentMethod returns; if collection throws, the intent's
        // offline flag is left unchanged.
        intent.isCollectedOffline = isOffline

        onSuccess(result)
    }

    override fun sdkRequest(): SdkRequest? {
        return SdkRequest.collectSetupIntentPaymentMethod(intent)
    }

    /**
     * The base cancel runs first. Adapter cancellation, deregistration, ending the payment flow
     * and the cancel-success report happen only if the operation has not already completed.
     */
    override fun startCancel(cancelCallback: Callback) {
        super.startCancel(cancelCallback)

        if (!completed) {
            adapter.cancelCollectPaymentMethod()

            cancelIntentManager.onCompleteIntentOperation(
                intent.requireOnlineOrOfflineId(),
                this
            )

            statusManager.endPaymentFlow()
            onCancelSuccess()
        }
    }

    /**
     * Deregisters and ends the payment flow before the base failure handling runs.
     */
    override fun onFailure(e: TerminalException) {
        cancelIntentManager.onCompleteIntentOperation(
            intent.requireOnlineOrOfflineId(),
            this
        )

        statusManager.endPaymentFlow()

        super.onFailure(e)
    }

    /**
     * The success response is recorded before paymentMethodData is assigned; the callback then
     * receives the same intent object, now carrying the collected data.
     */
    private fun onSuccess(paymentMethodData: PaymentMethodData?) {
        onSuccess(SdkResponse.success(intent))

        intent.paymentMethodData = paymentMethodData

        callback.onSuccess(intent)
    }

    /**
     * True only when the current charge attempt is an ExtendedAttempt whose id equals this
     * intent's id. A different id or any other attempt type selects the plain setup intent
     * collection.
     */
    private fun isCollectionForSca(): Boolean {
        val chargeAttempt = chargeAttemptManager.getChargeAttempt()
        return chargeAttempt is ChargeAttempt.ExtendedAttempt && chargeAttempt.id == intent.id
    }

    /**
     * This is the entry point CancelIntentManager reaches through CancelableIntentOperation. A
     * completed operation ignores it; otherwise it cancels with a callback that logs the cancel
     * against the collect request and the intent id.
     */
    override fun cancelIntent() {
        if (completed) {
            return
        }

        startCancel(
            createLogCancelCallback(
                logger = logger,
                requestMethod = "cancelSetupIntent",
                originatingRequestId = "collectSetupIntent",
                intentId = intent.requireOnlineOrOfflineId()
            )
        )
    }
}
