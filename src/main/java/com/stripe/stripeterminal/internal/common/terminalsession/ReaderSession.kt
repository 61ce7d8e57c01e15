/*
 * Reader-session actions for emergency disconnect, reboot and device updates. By default, an
 * emergency disconnect ends by reporting the reason to the status manager; callers can replace
 * this through doFinally.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.internal.common.TerminalStatusManager

internal interface ReaderSession {
    fun emergencyDisconnectReader(
        disconnectReason: DisconnectReason,
        doFinally: () -> Unit = {
            statusManager.reportReaderDisconnected(disconnectReason)
        }
    )

    fun handleMposDeviceUpdates(connectedReader: Reader)

    fun emergencyRebootReader()

    val statusManager: TerminalStatusManager
}
