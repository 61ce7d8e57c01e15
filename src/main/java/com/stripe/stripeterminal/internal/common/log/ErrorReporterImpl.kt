package com.stripe.stripeterminal.internal.common.log

import io.sentry.Hub

/**
 * The internal, Sentry implementation of an [ErrorReporter].
 */
internal class ErrorReporterImpl(
    private val sentryHub: Hub,
) : ErrorReporter {
    /**
     * Each call hands the throwable to the injected Sentry hub as a captured exception.
     */
    override fun reportError(throwable: Throwable) {
        sentryHub.captureException(throwable)
    }
}
