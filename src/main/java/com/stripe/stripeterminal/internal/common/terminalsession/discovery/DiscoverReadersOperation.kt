/*
 * Starts reader discovery as a cancelable operation. Discovery is refused while a reader is
 * connecting or connected. Otherwise the operation marks discovery as started, checks permissions
 * and location services, and starts location listening. It then points the proxy resource
 * repository at the configuration and hands the configuration and listener to the adapter. Both
 * success and failure end discovery and tell ensureSingleDiscoverOperation that this operation is
 * complete. Cancellation runs the adapter's cancel on backgroundScope. It can come from the
 * caller, through startCancel, or from the single-discovery guard, through
 * cancelBecauseMultipleDiscoveryOperations. Each path passes its own CancelDiscoverReadersReason.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.discovery

import com.stripe.discoverreaders.CancelDiscoverReadersReason
import com.stripe.discoverreaders.CancelableDiscoverReadersOperation
import com.stripe.discoverreaders.EnsureSingleDiscoverOperation
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.api.GeolocationUpdateListener
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.introspection.LocationServicesValidator
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.ProxyResourceRepository
import com.stripe.stripeterminal.internal.common.terminalsession.CancelableOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.stripeterminal.internal.common.validators.PermissionsValidator
import com.stripe.transaction.CancelableOperationContext
import com.stripe.transaction.ChargeAttemptChangeListener
import com.stripe.transaction.ChargeAttemptManager
import com.stripe.transaction.TransactionRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DiscoverReadersOperation(
    private val config: DiscoveryConfiguration,
    private val listener: DiscoveryListener,
    private val ensureSingleDiscoverOperation: EnsureSingleDiscoverOperation,
    private val backgroundScope: CoroutineScope,
    private val statusManager: TerminalStatusManager,
    private val adapter: Adapter,
    private val proxyResourceRepository: ProxyResourceRepository,
    private val chargeAttemptManager: ChargeAttemptManager,
    private val transactionRepository: TransactionRepository,
    override val exceptionHandler: TerminalOperationExceptionHandler,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository,
    private val locationValidator: LocationServicesValidator,
    private val permissionsValidator: PermissionsValidator,
    private val locationUpdateListener: GeolocationUpdateListener,
    callback: Callback
) :
    CancelableOperation<Callback>(callback),
        CancelableDiscoverReadersOperation {
    /**
     * Marks the beginning of an [DiscoverReadersOperation]
     */
    override fun executeIfNotCanceled() {
        // CONNECTING and CONNECTED throw ALREADY_CONNECTED_TO_READER before any discovery state
        // changes; every other status goes on.
        when (statusManager.connectionStatus) {
            ConnectionStatus.CONNECTING, ConnectionStatus.CONNECTED -> throw TerminalException(
                TerminalErrorCode.ALREADY_CONNECTED_TO_READER,
                "You must disconnect from reader before discovering readers."
            )

            else -> Unit
        }

        // Discovery is marked started before the permission and location checks, so a check that
        // throws leaves it started unless the failure path ends it.
        statusManager.startDiscovery()
        permissionsValidator.validateForDiscoveryConfiguration(config)
        // check the location service and permission before discover
        locationValidator.validateLocationServices()
        locationUpdateListener.startListening()

        // The resource repository is set from config before the adapter starts discovering.
        proxyResourceRepository.setResourceRepository(config)
        adapter.discoverReaders(config, listener)
        // The adapter is registered as the charge attempt listener only after discoverReaders
        // returns without throwing.
        chargeAttemptManager.setChargeAttemptListener(adapter as ChargeAttemptChangeListener?)
        // Success is reported as soon as discoverReaders returns; discovered readers reach the
        // caller through listener, not through this callback.
        onSuccess()
    }

    /**
     * Returns a [SdkRequest] for a [DiscoverReadersOperation].
     */
    override fun sdkRequest(): SdkRequest {
        return SdkRequest.discoverReaders(config)
    }

    /**
     * Read from the adapter on each access rather than stored.
     */
    override val adapterType: AdapterType
        get() = adapter.adapterType()

    /**
     * Read from the transaction repository on each access.
     */
    override val cancelableOperationContext: CancelableOperationContext
        get() = transactionRepository.cancelableOperationContext

    /**
     * Cancels reader discovery on the background scope
     */
    override fun startCancel(callback: Callback) {
        // The base class handles the cancel request first; the adapter cancel and onCancelSuccess
        // then run later on backgroundScope, so this method returns before the cancel completes.
        super.startCancel(callback)
        backgroundScope.launch {
            adapter.cancelDiscoverReaders(CancelDiscoverReadersReason.MerchantRequestedCancellation)
            onCancelSuccess()
        }
    }

    /**
     * Called when a [DiscoverReadersOperation] succeeds: calls the user's success callback,
     * ends discovery and marks the discover operation as complete
     */
    override fun onSuccess() {
        super.onSuccess(SdkResponse.success())
        callback.onSuccess()
        statusManager.endDiscovery()
        // On success, discovery is ended before the guard is told, which is the reverse of the
        // order used in onFailure.
        ensureSingleDiscoverOperation.onCompleteDiscoverOperation(this)
    }

    /**
     * Called when a [DiscoverReadersOperation] fails: calls the user's failure callback,
     * marks the discover operation as complete and ends discovery
     */
    override fun onFailure(e: TerminalException) {
        // The base class handles the failure first, which per the KDoc calls the user's failure
        // callback.
        super.onFailure(e)
        ensureSingleDiscoverOperation.onCompleteDiscoverOperation(this)
        statusManager.endDiscovery()
    }

    /**
     * Called through CancelableDiscoverReadersOperation when a newer discovery is queued, so the
     * adapter is told NewDiscoverReadersQueued rather than a merchant request.
     */
    override fun cancelBecauseMultipleDiscoveryOperations() {
        // No caller waits on this cancellation, so its callback does nothing
        val dummyCancelCallback = object : Callback {
            override fun onSuccess() {}

            override fun onFailure(e: TerminalException) {}
        }
        // This calls the base startCancel directly, so this class's startCancel override, with its
        // MerchantRequestedCancellation launch, does not run.
        super.startCancel(dummyCancelCallback)
        // As in startCancel, onCancelSuccess runs only after the adapter cancel returns on
        // backgroundScope.
        backgroundScope.launch {
            adapter.cancelDiscoverReaders(CancelDiscoverReadersReason.NewDiscoverReadersQueued)
            onCancelSuccess()
        }
    }
}
