package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.Cancelable

/**
 * This allows a Cancelable cancel method to pass through to the containing operation
 */
internal class CancelableWrapper(private val operation: CancelableOperation<*>) : Cancelable {
    /**
     * Reflects only the operation's completed flag, which failure never sets, so a failed
     * operation still reports not completed.
     */
    override val isCompleted: Boolean
        get() = operation.isCompleted()

    override fun cancel(callback: Callback) {
        operation.startCancel(callback)
    }
}
