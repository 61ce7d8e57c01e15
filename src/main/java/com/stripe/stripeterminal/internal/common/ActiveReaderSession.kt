/*
 * Pairs a reader with the connection configuration used for it, as one value.
 */
package com.stripe.stripeterminal.internal.common

import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.Reader

internal data class ActiveReaderSession(val reader: Reader, val connectionConfiguration: ConnectionConfiguration)
