/*
 * Connection event carrying a NetworkConnectionError, an autoAdvanceOnBoot flag and the onConsumed
 * callback.
 */
package com.stripe.core.connectivity

data class NetworkConnectionUserVisibleError(
  val error: NetworkConnectionError,
  val autoAdvanceOnBoot: Boolean,
  override val onConsumed: () -> Unit
) : NetworkConnectionEvent
