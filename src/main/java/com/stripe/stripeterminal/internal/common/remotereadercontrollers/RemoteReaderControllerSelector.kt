/*
 * Contract for choosing a remote reader controller from a discovery configuration. Unsupported
 * configurations throw TerminalException, and the last chosen controller is exposed.
 */
package com.stripe.stripeterminal.internal.common.remotereadercontrollers

import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.TerminalException

interface RemoteReaderControllerSelector {
    val currentController: RemoteReaderController?

    @Throws(TerminalException::class)
    fun setControllerForDiscoveryConfiguration(
        discoveryConfiguration: DiscoveryConfiguration
    ): RemoteReaderController
}
