/*
 * True for handoff configurations and for internet configurations that are not simulated; every
 * other case gives false.
 */
package com.stripe.stripeterminal.internal.common.resourcerepository

import com.stripe.stripeterminal.external.models.DiscoveryConfiguration

internal val DiscoveryConfiguration.useRemoteResourceRepository: Boolean
    get() = this is DiscoveryConfiguration.HandoffDiscoveryConfiguration ||
        (this is DiscoveryConfiguration.InternetDiscoveryConfiguration && !isSimulated)
