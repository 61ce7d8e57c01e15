/*
 * Derives connection metadata from a configuration, so the connect logic does not branch on
 * configuration subtypes.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.connect

import com.stripe.stripeterminal.external.models.ConnectionConfiguration

internal interface ConnectionMetadataProvider {
    fun getMetadataFromConfig(configuration: ConnectionConfiguration): ConnectionMetadata
}
