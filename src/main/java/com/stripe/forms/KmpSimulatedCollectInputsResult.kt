/*
 * Serializable outcomes of a simulated collect-inputs step: success with a skip behavior, or
 * timeout.
 */
package com.stripe.forms

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class KmpSimulatedCollectInputsResult {

    /**
     * The skip behavior defaults to NONE when it is omitted.
     */
    @Serializable
    @SerialName("Succeeded")
    data class KmpSimulatedCollectInputsResultSucceeded(
        val simulatedCollectInputsSkipBehavior: KmpSimulatedCollectInputsSkipBehavior = KmpSimulatedCollectInputsSkipBehavior.NONE,
    ) : KmpSimulatedCollectInputsResult()

    /**
     * A plain class with no fields, so two instances are equal only when they are the same object.
     */
    @Serializable
    @SerialName("Timeout")
    class KmpSimulatedCollectInputsResultTimeout : KmpSimulatedCollectInputsResult()
}
