/*
 * Guard for reader-dependent work: it throws NOT_CONNECTED_TO_READER when the status manager has
 * no connected reader, and otherwise returns normally so the caller can proceed.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.TerminalStatusManager

/**
 * Helper for throwing if there is no connected reader
 */
@Throws(TerminalException::class)
internal fun TerminalStatusManager.requireConnectedReader() {
    if (connectedReader == null) {
        throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active reader")
    }
}
