/*
 * Declares a logger whose only method starts a timer for an enum event that also implements
 * WireEnum.
 */
package com.stripe.loggingmodels

import com.squareup.wire.WireEnum

interface ComponentHealthLogger {
    fun <T> startTimer_SxA4cEA(scope: Class<T>, eventName: T, expectedDuration: Long): ComponentHealthMetricTimer where T : Enum<T>, T : WireEnum
}
