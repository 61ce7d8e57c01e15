package com.stripe.stripeterminal.internal.common.log

/**
 * The public interface used to report an error.
 */
interface ErrorReporter {
    /**
     * Reports a throwable. Each implementation decides where it goes.
     */
    fun reportError(throwable: Throwable)
}
