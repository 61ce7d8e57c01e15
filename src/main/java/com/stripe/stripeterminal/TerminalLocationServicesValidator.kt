/*
 * Checks that location services are on by asking an optional LocationManager whether the "gps" or
 * "network" provider is enabled, and throws a LOCATION_SERVICES_DISABLED TerminalException
 * otherwise.
 */
package com.stripe.stripeterminal

import android.location.LocationManager
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.introspection.LocationServicesValidator

/**
 * Requires at least one approved location provider to be enabled.
 */
class TerminalLocationServicesValidator(
    private val locationManager: LocationManager?
) :
    LocationServicesValidator {
    override fun validateLocationServices() {
        // A null manager makes this null rather than true, so it fails just like having no
        // providers enabled.
        if (locationManager?.hasApprovedProvider() != true) {
            throw TerminalException(
                TerminalErrorCode.LOCATION_SERVICES_DISABLED,
                "Location services must be enabled to use Terminal"
            )
        }
    }

    private fun LocationManager.hasApprovedProvider(): Boolean {
        // Stops at the first enabled provider, so one is enough.
        return APPROVED_PROVIDERS.any { this.isProviderEnabled(it) }
    }

    private companion object {
        private val APPROVED_PROVIDERS = setOf("gps", "network")
    }
}
