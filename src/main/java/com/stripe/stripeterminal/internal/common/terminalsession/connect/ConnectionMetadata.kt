/*
 * Holds the two flags that steer a reader connection: auto-reconnect and activation.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.connect

internal data class ConnectionMetadata(
    internal val supportsAutoReconnect: Boolean,
    internal val requiresActivation: Boolean,
)
