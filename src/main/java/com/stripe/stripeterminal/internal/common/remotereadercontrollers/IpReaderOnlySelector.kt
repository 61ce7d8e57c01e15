/*
 * Accepts only internet discovery configurations and maps them to the single IP reader controller,
 * recording it as the current controller. Any other configuration throws the error from the
 * overridable getInvalidConfigurationError.
 */
package com.stripe.stripeterminal.internal.common.remotereadercontrollers

import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

internal open class IpReaderOnlySelector(private val ipReaderController: IpReaderController) :
    RemoteReaderControllerSelector {
    /**
     * Only this class and subclasses can set it, and being final, subclasses cannot override
     * reads. It stays null until a selection succeeds.
     */
    final override var currentController: RemoteReaderController? = null
        protected set

    protected open fun getInvalidConfigurationError(
        discoveryConfiguration: DiscoveryConfiguration
    ): TerminalException {
        return TerminalException(
            TerminalErrorCode.MISSING_REQUIRED_PARAMETER,
            "InternetDiscoveryConfiguration required"
        )
    }

    override fun setControllerForDiscoveryConfiguration(
        discoveryConfiguration: DiscoveryConfiguration
    ): RemoteReaderController {
        return if (discoveryConfiguration is DiscoveryConfiguration.InternetDiscoveryConfiguration) {
            ipReaderController
        } else {
            // Throwing inside the if expression skips the also block, so currentController is left
            // unchanged.
            throw getInvalidConfigurationError(discoveryConfiguration)
        }.also {
            currentController = it
        }
    }
}
