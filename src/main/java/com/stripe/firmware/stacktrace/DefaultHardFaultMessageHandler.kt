/*
 * Turns a 32-character hex fault record into a FirmwareStackTrace, or null. Empty input and three
 * fixed patterns return null silently. A wrong length or unparsable hex is logged through the
 * injected logger before returning null.
 */
package com.stripe.firmware.stacktrace

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import kotlin.text.hexToInt

class DefaultHardFaultMessageHandler(
    private val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
) : HardFaultMessageHandler {
    companion object {
        const val EXPECTED_HEX_LENGTH = 32
        const val PARSE_ERROR_PREFIX = "Failed to parse stackTrace:"
    }

    override fun mapHexToFirmwareStackTrace(hex: String): FirmwareStackTrace? {
        if (hex.isEmpty() ||
            hex == "F".repeat(EXPECTED_HEX_LENGTH) ||
            hex == "0".repeat(
                EXPECTED_HEX_LENGTH,
            ) ||
            hex == "0000000000000000FFFFFFFFFFFFFFFF"
        ) {
            return null
        }

        if (hex.length != EXPECTED_HEX_LENGTH) {
            logError(hex)
            return null
        }

        return try {
            // Splits the string into four 8-character words, read in order as crash ID, CFSR and
            // two addresses; a word with its high bit set, such as FFFFFFFF, comes out as a
            // negative Int.
            val chunks = hex.chunked(8)
            FirmwareStackTrace(
                crashIDHex = chunks[0],
                crashID = chunks[0].hexToInt(),
                cfsr = chunks[1].hexToInt(),
                addr0 = chunks[2].hexToInt(),
                addr1 = chunks[3].hexToInt(),
            )
        } catch (throwable: Throwable) {
            // Reached when hexToInt meets a non-hex character.
            logError(hex)
            null
        }
    }

    private fun logError(hex: String) {
        logger.e(PARSE_ERROR_PREFIX + hex)
    }
}
