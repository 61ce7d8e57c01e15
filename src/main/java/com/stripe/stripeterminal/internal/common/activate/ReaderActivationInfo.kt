/*
 * Describes how a reader is activated, either as a fixed NotEmbedded value or as an Embedded value
 * carrying per-connection settings; isEmbedded lets callers branch without type checks.
 */
package com.stripe.stripeterminal.internal.common.activate

import com.stripe.proto.api.rest.ConnectionType

sealed interface ReaderActivationInfo {

    val isEmbedded: Boolean

    val connectionType: ConnectionType?

    val generateOfflineSessionTokenOnActivate: Boolean

    val shouldActivateWithExpandedLocation: Boolean

    data object NotEmbedded: ReaderActivationInfo {
        override val isEmbedded = false
        override val connectionType = null
        override val generateOfflineSessionTokenOnActivate = false
        /**
         * Non-embedded activation always uses the expanded location, while Embedded takes this
         * flag from its caller.
         */
        override val shouldActivateWithExpandedLocation = true
    }

    data class Embedded(
        override val connectionType: ConnectionType?,
        override val generateOfflineSessionTokenOnActivate: Boolean,
        override val shouldActivateWithExpandedLocation: Boolean,
    ): ReaderActivationInfo {
        override val isEmbedded = true
    }
}
