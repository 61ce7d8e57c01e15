/*
 * Contract for activating a reader with its connection settings and returning the activation
 * response; implementations may throw TerminalException instead of returning.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.activate

import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.terminal.api.ActivateReaderResponse

internal interface TerminalSessionReaderActivator {
    @Throws(TerminalException::class)
    fun activateReader(reader: Reader, connectionConfiguration: ConnectionConfiguration): ActivateReaderResponse
}
