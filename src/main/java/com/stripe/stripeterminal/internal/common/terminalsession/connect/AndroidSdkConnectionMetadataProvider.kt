/*
 * Maps each connection configuration subtype to a ConnectionMetadata pair of flags.
 * ConnectReaderOperation reads these flags through the ConnectionMetadataProvider interface to
 * decide whether to register a reconnect handler and whether to run reader activation.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.connect

import com.stripe.stripeterminal.external.models.ConnectionConfiguration

internal data object AndroidSdkConnectionMetadataProvider : ConnectionMetadataProvider {
    override fun getMetadataFromConfig(configuration: ConnectionConfiguration): ConnectionMetadata {
        // Only Bluetooth, Tap to Pay and USB configurations carry a caller-set auto-reconnect
        // flag; handoff, Internet and embedded always yield false. Both whens have no else branch,
        // so adding a ConnectionConfiguration subtype will not compile until it is placed in each.
        val autoReconnectOnUnexpectedDisconnect =
            when (configuration) {
                is ConnectionConfiguration.BluetoothConnectionConfiguration ->
                    configuration.autoReconnectOnUnexpectedDisconnect
                is ConnectionConfiguration.TapToPayConnectionConfiguration ->
                    configuration.autoReconnectOnUnexpectedDisconnect
                is ConnectionConfiguration.UsbConnectionConfiguration ->
                    configuration.autoReconnectOnUnexpectedDisconnect

                is ConnectionConfiguration.HandoffConnectionConfiguration,
                is ConnectionConfiguration.InternetConnectionConfiguration,
                is ConnectionConfiguration.EmbeddedConnectionConfiguration,
                -> false
            }

        // Every kind except embedded requires activation. For example, an Internet configuration
        // yields requiresActivation = true and supportsAutoReconnect = false.
        val requiresActivation =
            when (configuration) {
                is ConnectionConfiguration.BluetoothConnectionConfiguration,
                is ConnectionConfiguration.UsbConnectionConfiguration,
                is ConnectionConfiguration.InternetConnectionConfiguration,
                is ConnectionConfiguration.TapToPayConnectionConfiguration,
                is ConnectionConfiguration.HandoffConnectionConfiguration,
                -> true

                is ConnectionConfiguration.EmbeddedConnectionConfiguration -> false
            }

        return ConnectionMetadata(
            supportsAutoReconnect = autoReconnectOnUnexpectedDisconnect,
            requiresActivation = requiresActivation,
        )
    }
}
