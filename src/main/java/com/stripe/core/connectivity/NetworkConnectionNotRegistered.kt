/*
 * Connection event variant holding only the onConsumed callback that NetworkConnectionEvent
 * declares.
 */
package com.stripe.core.connectivity

data class NetworkConnectionNotRegistered(override val onConsumed: () -> Unit) : NetworkConnectionEvent
