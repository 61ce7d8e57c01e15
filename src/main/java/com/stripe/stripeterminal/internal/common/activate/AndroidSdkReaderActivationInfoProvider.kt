/*
 * Turns a connection configuration into activation info: only embedded configurations yield an
 * Embedded result carrying their connection type and flags, and every other configuration maps to
 * NotEmbedded.
 */
package com.stripe.stripeterminal.internal.common.activate

import com.stripe.proto.api.rest.ConnectionType
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.internal.models.PosConnectionType

data object AndroidSdkReaderActivationInfoProvider : ReaderActivationInfoProvider {
    override fun getInfo(connectionConfiguration: ConnectionConfiguration): ReaderActivationInfo {
        // The else branch catches every non-embedded configuration type, so adding such a type
        // needs no change here.
        return when (connectionConfiguration) {
            is ConnectionConfiguration.EmbeddedConnectionConfiguration -> {
                ReaderActivationInfo.Embedded(
                    connectionType = getConnectionType(connectionConfiguration.posConnectionType),
                    generateOfflineSessionTokenOnActivate = connectionConfiguration.shouldGenerateOfflineSessionToken,
                    shouldActivateWithExpandedLocation = connectionConfiguration.shouldActivateWithExpandedLocation
                )
            }
            else -> ReaderActivationInfo.NotEmbedded
        }
    }

    /**
     * Default maps to null, so an Embedded result built from it carries no connection type.
     */
    private fun getConnectionType(posConnectionType: PosConnectionType): ConnectionType? {
        return when (posConnectionType) {
            PosConnectionType.Handoff -> ConnectionType.handoff
            PosConnectionType.Countertop -> ConnectionType.countertop
            PosConnectionType.Default -> null
        }
    }
}
