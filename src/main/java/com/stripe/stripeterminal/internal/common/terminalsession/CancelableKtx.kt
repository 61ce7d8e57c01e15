/*
 * Two ways to expose a cancelable operation as a public Cancelable; each call wraps it in a new
 * CancelableWrapper.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.Cancelable

internal val CancelableOperation<*>.cancelable: Cancelable
    get() = CancelableWrapper(this)

internal fun Cancelable(cancelableOperation: CancelableOperation<*>): Cancelable =
    CancelableWrapper(cancelableOperation)
