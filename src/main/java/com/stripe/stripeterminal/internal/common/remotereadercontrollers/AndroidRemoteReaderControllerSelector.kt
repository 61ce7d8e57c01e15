/*
 * Picks the remote reader controller for a discovery configuration: handoff configurations get the
 * optional handoff controller, and everything else goes to the IP-only parent. The chosen
 * controller is stored as currentController. A failed selection throws before the also block runs,
 * so the previous value stays in place.
 */
package com.stripe.stripeterminal.internal.common.remotereadercontrollers

import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

internal class AndroidRemoteReaderControllerSelector(
    ipReaderController: IpReaderController,
    private val handoffReaderController: RemoteReaderController?
) : IpReaderOnlySelector(ipReaderController) {

    /**
     * Replaces the parent's missing-parameter error with UNEXPECTED_SDK_ERROR that names the
     * rejected configuration.
     */
    override fun getInvalidConfigurationError(
        discoveryConfiguration: DiscoveryConfiguration
    ): TerminalException {
        return TerminalException(
            TerminalErrorCode.UNEXPECTED_SDK_ERROR,
            "Encountered unexpected discovery configuration $discoveryConfiguration"
        )
    }

    override fun setControllerForDiscoveryConfiguration(
        discoveryConfiguration: DiscoveryConfiguration
    ): RemoteReaderController {
        return if (discoveryConfiguration is DiscoveryConfiguration.HandoffDiscoveryConfiguration) {
            // A null handoff controller throws here rather than falling through to the parent,
            // which would reject it anyway.
            handoffReaderController ?: throw TerminalException(
                TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                "The Terminal " +
                    "`handoffclient` module must be included for this DiscoveryConfiguration"
            )
        } else {
            super.setControllerForDiscoveryConfiguration(discoveryConfiguration)
        }.also { it.also { currentController = it } }
    }
}
