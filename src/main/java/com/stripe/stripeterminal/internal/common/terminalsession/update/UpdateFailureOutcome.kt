/*
 * A failure outcome for update health metrics, carrying the outcome as a string.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.update

import com.stripe.loggingmodels.Outcome

internal data class UpdateFailureOutcome(override val outcome: String) : Outcome.Failure
