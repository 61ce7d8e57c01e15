/*
 * Acts as a flow collector for FirmwareStackTrace values. Each value is logged as a structured
 * event through the observer's logger, then cleared on that observer.
 */
package com.stripe.firmware.stacktrace

import com.stripe.loggingmodels.StructuredEventLogger
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.EventData
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.FirmwareStackTraceEvent
import kotlinx.coroutines.flow.FlowCollector

internal class FirmwareStackTraceCollector(
    private val observer: DefaultFirmwareStackTraceObserver,
) : FlowCollector<FirmwareStackTrace> {
    override suspend fun emit(value: FirmwareStackTrace) {
        observer.structuredEventLogger.log(
            data = EventData(
                firmware_stack_trace_event = FirmwareStackTraceEvent(
                    crash_id = value.crashID,
                    config_fault_status_register = value.cfsr,
                    addresses = listOf(value.addr0, value.addr1),
                ),
            ),
            eventName = "FirmwareStackTraceObserver",
            messageCreator = { value.firmwareStackTraceLogMessage },
        )
        // Runs only after log returns, so if logging throws, the trace stays uncleared and the
        // exception leaves emit.
        observer.clearStackTrace(value.crashIDHex)
    }
}
