package com.stripe.stripeterminal.internal.common.log

import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.transaction.PaymentMethodCollectionType

/**
 * Internal interface for logging Passthrough Collect Payment Method method calls.
 */
internal interface PassthroughLogger {
    /**
     * Log a Passthrough collection was started.
     */
    fun collectionStarted()

    /**
     * Log a Passthrough collection success.
     */
    fun collectionSucceeded(
        adapterType: AdapterType,
        passthroughType: PaymentMethodCollectionType.Passthrough.PassthroughType
    )

    /**
     * Log a Passthrough collection failure.
     */
    fun collectionFailed(
        adapterType: AdapterType,
        passthroughType: PaymentMethodCollectionType.Passthrough.PassthroughType,
        error: TerminalException
    )

    /**
     * Log a Passthrough collection cancel.
     */
    fun collectionCancelled(
        passthroughType: PaymentMethodCollectionType.Passthrough.PassthroughType
    )

    /**
     * Log a network call starting
     */
    fun networkCallStarted()

    /**
     * Log a network call completing
     */
    fun networkCallCompleted()
}
