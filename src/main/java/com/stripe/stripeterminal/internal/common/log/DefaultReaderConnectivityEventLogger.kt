/*
 * Converts internal reader connectivity events into PosConnectivityEvent logging messages. Each
 * event kind maps to a connect, connect-failed, disconnect or reconnect payload. The public
 * extension dispatches on the event subtype. The three private helpers translate the public
 * disconnect reason, the internal disconnect reason and the connecting stage into the logging
 * schema's enums. Connecting and Reconnecting produce null, so the result is nullable and callers
 * have nothing to log for those two kinds.
 */
package com.stripe.stripeterminal.internal.common.log

import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.PosConnectivityEvent
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.internal.common.connectivity.ReaderConnectivityEvent
import com.stripe.stripeterminal.internal.common.enum_.InternalDisconnectReason
import com.stripe.stripeterminal.internal.common.enum_.ReaderConnectingStage
import com.stripe.stripeterminal.internal.common.extensions.getLoggingConnectionMode

/**
 * Every non-null branch takes its connection mode from the event's connection configuration. For
 * Disconnected, an internal reason wins over the public one when present: GRPC_HEARTBEAT_FAILURE
 * logs HEARTBEAT_FAILURE whatever disconnectReason holds. Disconnected and ReconnectFailed build
 * the same disconnect payload and differ only in reconnect_attempt_failed, which is false for
 * Disconnected and true for ReconnectFailed. Reconnected still carries the event's disconnect
 * reason inside its reconnect payload.
 */
internal fun ReaderConnectivityEvent.toLoggingConnectivityEvent() = when (this) {
    is ReaderConnectivityEvent.ConnectFailed -> PosConnectivityEvent(
        connectionMode = connectionConfiguration.getLoggingConnectionMode(),
        event = PosConnectivityEvent.ConnectivityEventType(
            connect_failed = PosConnectivityEvent.ConnectivityEventType.ConnectFailed(
                disconnect_reason = disconnectReason.toLoggingDisconnectReason(),
                connection_stage = readerConnectingStage.toLoggingConnectionStage(),
            ),
        ),
    )

    is ReaderConnectivityEvent.Connected -> PosConnectivityEvent(
        connectionMode = connectionConfiguration.getLoggingConnectionMode(),
        event = PosConnectivityEvent.ConnectivityEventType(
            connect = PosConnectivityEvent.ConnectivityEventType.Connect(),
        ),
    )

    is ReaderConnectivityEvent.Connecting -> null

    is ReaderConnectivityEvent.Disconnected -> PosConnectivityEvent(
        connectionMode = connectionConfiguration.getLoggingConnectionMode(),
        event = PosConnectivityEvent.ConnectivityEventType(
            disconnect = PosConnectivityEvent.ConnectivityEventType.Disconnect(
                disconnect_reason = internalDisconnectReason?.toLoggingDisconnectReason()
                    ?: disconnectReason.toLoggingDisconnectReason(),
                reconnect_attempt_failed = false,
            ),
        ),
    )
    is ReaderConnectivityEvent.ReconnectFailed -> PosConnectivityEvent(
        connectionMode = connectionConfiguration.getLoggingConnectionMode(),
        event = PosConnectivityEvent.ConnectivityEventType(
            disconnect = PosConnectivityEvent.ConnectivityEventType.Disconnect(
                disconnect_reason = disconnectReason.toLoggingDisconnectReason(),
                reconnect_attempt_failed = true,
            ),
        ),
    )
    is ReaderConnectivityEvent.Reconnected -> PosConnectivityEvent(
        connectionMode = connectionConfiguration.getLoggingConnectionMode(),
        event = PosConnectivityEvent.ConnectivityEventType(
            reconnect = PosConnectivityEvent.ConnectivityEventType.Reconnect(
                disconnect_reason = disconnectReason.toLoggingDisconnectReason(),
            ),
        ),
    )
    is ReaderConnectivityEvent.Reconnecting -> null
}

/**
 * Maps each value to the schema value of the same name. The when is used as an expression with no
 * else branch, so adding a DisconnectReason value stops compilation here until a matching branch
 * is written.
 */
private fun DisconnectReason.toLoggingDisconnectReason(): PosConnectivityEvent.DisconnectReason {
    return when (this) {
        DisconnectReason.UNKNOWN -> PosConnectivityEvent.DisconnectReason.UNKNOWN
        DisconnectReason.DISCONNECT_REQUESTED -> PosConnectivityEvent.DisconnectReason.DISCONNECT_REQUESTED
        DisconnectReason.REBOOT_REQUESTED -> PosConnectivityEvent.DisconnectReason.REBOOT_REQUESTED
        DisconnectReason.SECURITY_REBOOT -> PosConnectivityEvent.DisconnectReason.SECURITY_REBOOT
        DisconnectReason.CRITICALLY_LOW_BATTERY -> PosConnectivityEvent.DisconnectReason.CRITICALLY_LOW_BATTERY
        DisconnectReason.POWERED_OFF -> PosConnectivityEvent.DisconnectReason.POWERED_OFF
        DisconnectReason.BLUETOOTH_DISABLED -> PosConnectivityEvent.DisconnectReason.BLUETOOTH_DISABLED
    }
}

/**
 * Maps the two gRPC failure causes to schema reasons without the GRPC prefix. Only the
 * Disconnected branch calls it, and only when the event's internal reason is non-null.
 */
private fun InternalDisconnectReason.toLoggingDisconnectReason(): PosConnectivityEvent.DisconnectReason {
    return when (this) {
        InternalDisconnectReason.GRPC_HEARTBEAT_FAILURE -> PosConnectivityEvent.DisconnectReason.HEARTBEAT_FAILURE
        InternalDisconnectReason.GRPC_COMMAND_FAILURE -> PosConnectivityEvent.DisconnectReason.COMMAND_FAILURE
    }
}

/**
 * The names differ between the two enums: CONNECTING_TO_READER becomes INITIAL_CONNECTION,
 * ACTIVATING_READER becomes READER_ACTIVATION, and HANDLING_MANDATORY_UPDATES becomes
 * MPOS_MANDATORY_UPDATE. It is used only for ConnectFailed events, and it is exhaustive like the
 * other mappers.
 */
private fun ReaderConnectingStage.toLoggingConnectionStage(): PosConnectivityEvent.InitialConnectionStage {
    return when (this) {
        ReaderConnectingStage.CONNECTING_TO_READER -> PosConnectivityEvent.InitialConnectionStage.INITIAL_CONNECTION
        ReaderConnectingStage.ACTIVATING_READER -> PosConnectivityEvent.InitialConnectionStage.READER_ACTIVATION
        ReaderConnectingStage.HANDLING_MANDATORY_UPDATES -> PosConnectivityEvent.InitialConnectionStage.MPOS_MANDATORY_UPDATE
    }
}
