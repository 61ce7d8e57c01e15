/*
 * Extends the shared OTA listener with the Android-only debug-log callback. Each OTA debug table
 * is turned into one string and sent to exactly one of two loggers.
 */
package com.stripe.core.bbpos

import com.stripe.core.bbpos.hardware.BBPOSLogHelper
import com.stripe.core.hardware.updates.ReaderUpdateListener
import com.stripe.core.stripeterminal.log.AndroidLog
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import java.util.Hashtable
import javax.inject.Provider

/**
 * OTA listener, with Android specific callbacks
 */
class AndroidBbposOtaListener(
    updateListener: ReaderUpdateListener,
    private val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    private val debugLogsShouldBeSentToSplunk: Provider<Boolean>
) : BbposOtaListener(updateListener) {

    // OTA debug logs go to Splunk only when enabled; otherwise they are logged locally.
    override fun onReturnOTADebugLog(logData: Hashtable<String?, Any?>?) {
        // The string is built before the check, so both branches log the same text.
        val logString = BBPOSLogHelper.toLogString(logData)

        // The provider is read on every callback, so a changed setting applies to the next debug
        // log without rebuilding the listener.
        if (debugLogsShouldBeSentToSplunk.get()) {
            logger.i("onReturnOTADebugLog: $logString")
        } else {
            AndroidLog.i("BbposOtaListener", "onReturnOTADebugLog: $logString")
        }
    }
}
