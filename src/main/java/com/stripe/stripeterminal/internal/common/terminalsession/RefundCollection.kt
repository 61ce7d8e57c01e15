/*
 * When such an operation completes, Operation.onSuccess saves its refundParams as
 * previousRefundParams.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.models.RefundParameters

internal interface RefundCollection {
    val refundParams: RefundParameters
}
