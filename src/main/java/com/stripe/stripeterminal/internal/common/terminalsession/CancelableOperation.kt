package com.stripe.stripeterminal.internal.common.terminalsession

import androidx.annotation.CallSuper
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.transaction.CancelableOperationContext

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A cancelable operation is a type of ExternalOperation that determines after it is "run" whether or
 * not to execute the operation.
 */
internal abstract class CancelableOperation<CallbackType : ErrorCallback>(callback: CallbackType) :
    ExternalOperation<CallbackType>(callback) {

    /**
     * True to allow cancellation even after the operation is marked as completed.
     */
    protected open val allowCompleteCancellation: Boolean = false

    /**
     * A flag that keeps track of whether or not the operation has been canceled.
     */
    var canceled: Boolean = false

    /**
     * Holds the callback for the cancel request in flight; it is cleared after it is notified, so
     * each request gets at most one result.
     */
    private var cancellationCallback: Callback? = null

    /**
     * A flag that must be set to false once running a cancelable operation takes an action that
     * cannot be undone.
     */
    private val currentlyCancelable: AtomicBoolean = AtomicBoolean(true)

    /**
     * The type of adapter the operation is currently using.
     */
    abstract val adapterType: AdapterType

    /**
     * Null when there is no shared context, in which case cancelability changes stay local to this
     * operation.
     */
    abstract val cancelableOperationContext: CancelableOperationContext?

    /**
     * The message to include in the CANCEL_FAILED posted to ErrorCallback when
     * cancellation is requested but [canCurrentlyBeCancelled] returns false.
     */
    protected open val cannotCurrentlyBeCanceledMessage: String =
        "Operation cannot currently be canceled"

    /**
     * A cancel accepted before the run skips the work, but the run has already started the log
     * operation, so it is still ended here as canceled.
     */
    override fun execute() {
        if (!canceled) {
            executeIfNotCanceled()
        } else {
            logger.endOperation(SdkResponse.canceled(), SdkOperation.IDENTIFIER)
        }
    }

    abstract fun executeIfNotCanceled()

    /**
     * When the operation finishes, a pending cancel request has lost the race and is told so; with
     * none pending this does nothing.
     */
    override fun onSuccess(response: SdkResponse) {
        super.onSuccess(response)
        onCancelFailure(
            TerminalException(
                TerminalErrorCode.CANCEL_FAILED,
                "Operation completed before it could be canceled"
            )
        )
    }

    /**
     * Before the run, cancellation succeeds at once and only sets the flag that execute checks.
     * Once running, an allowed cancel keeps the callback stored and leaves subclasses to call
     * onCancelSuccess or onCancelFailure.
     */
    @CallSuper
    open fun startCancel(callback: Callback) {
        cancellationCallback = callback
        if (!started) {
            canceled = true
            cancellationCallback?.onSuccess()
            cancellationCallback = null
        } else if (completed && !allowCompleteCancellation) {
            onCancelFailure(
                TerminalException(
                    TerminalErrorCode.CANCEL_FAILED,
                    "Operation completed before it could be canceled",
                    AlreadyCompletedException()
                )
            )
        } else if (!canCurrentlyBeCancelled()) {
            onCancelFailure(
                TerminalException(
                    TerminalErrorCode.CANCEL_FAILED,
                    cannotCurrentlyBeCanceledMessage
                )
            )
        }
    }

    /**
     * Clears the in-progress operation before notifying, so the callback sees the session idle.
     */
    fun onCancelSuccess() {
        repository.operationInProgress = repository.nullOperation()
        cancellationCallback?.onSuccess()
        cancellationCallback = null
    }

    fun onCancelFailure(e: TerminalException) {
        cancellationCallback?.onFailure(e)
        cancellationCallback = null
    }

    /**
     * Set this flag to false once an operation performs an action that cannot be canceled
     * without further action.
     */
    protected fun setIsCurrentlyCancelable(isCancelable: Boolean) {
        // The local flag and the shared context are updated together so both report the same
        // state.
        currentlyCancelable.set(isCancelable)
        cancelableOperationContext?.setCurrentlyCancelable(isCancelable)
    }

    /**
     * Remote adapters are always treated as cancelable, whatever the flag says.
     */
    protected fun canCurrentlyBeCancelled(): Boolean {
        return currentlyCancelable.get() || adapterType == AdapterType.REMOTE
    }

    class AlreadyCompletedException : IllegalStateException(
        "Operation completed before it could be canceled"
    )
}
