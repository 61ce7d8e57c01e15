/*
 * Times component health events and reports each as a ProxyEventPb through the batch dispatcher.
 * startTimer records a start time and launches a timeout coroutine in appScope on ioContext. Each
 * returned timer's end() goes to endTimer, which emits at most one event per timer and cancels the
 * pending timeout job. If nothing ends the timer within the expected duration, the coroutine ends
 * it with the TIMEOUT code.
 */
package com.stripe.jvmcore.logging

import com.squareup.wire.WireEnum
import com.stripe.jvmcore.batchdispatcher.BatchDispatcher
import com.stripe.loggingmodels.ComponentHealthLogger
import com.stripe.loggingmodels.ComponentHealthMetricTimer
import com.stripe.loggingmodels.Metric
import com.stripe.loggingmodels.Tag
import com.stripe.proto.api.gator.EventResultPb
import com.stripe.proto.api.gator.ProxyEventPb
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth.ComponentHealthResultCodes
import com.stripe.time.Clock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DefaultComponentHealthLogger(
    private val appScope: CoroutineScope,
    private val ioContext: CoroutineDispatcher,
    private val clock: Clock,
    private val batchDispatcher: BatchDispatcher<ProxyEventPb>,
) : ComponentHealthLogger {
    companion object {
        /**
         * Used as the domain of every metric this logger starts.
         */
        const val DOMAIN = "ComponentHealth"
    }

    /**
     * Maps each live timer to its timeout job so end() can cancel it. This is a concurrent map
     * because both the timeout coroutine on ioContext and caller threads change it.
     */
    private val autoTimeoutJobs = ConcurrentHashMap<DefaultComponentHealthMetricTimer, Job>()

    override fun <T> startTimer(
        scope: Class<T>,
        eventName: T,
        expectedDuration: Duration,
    ): ComponentHealthMetricTimer where T : Enum<T>, T : WireEnum {
        // A zero WireEnum value is rejected with IllegalArgumentException. A duration of 500
        // microseconds also fails, since inWholeMilliseconds truncates it to 0.
        require(eventName.value != 0)
        require(expectedDuration.inWholeMilliseconds > 0L)

        val metric = Metric(
            domain = DOMAIN,
            scope = scope.simpleName,
            event = eventName.name,
            tags = emptyList(),
            startTimeMillis = clock.currentTimeMillis(),
        )
        val newTimer = DefaultComponentHealthMetricTimer(metric)

        // Launch a non-cancelled Job by default. If timer is consumed by user call end() beforehand,
        // we can cancel this job.
        // This job will simulate a fail-safe timer/timeout.
        autoTimeoutJobs[newTimer] = appScope.launch(ioContext) {
            delay(expectedDuration)
            // Goes through the same endTimer path as a caller's end(), so if the timer was already
            // ended this returns false and emits nothing.
            newTimer.end(ComponentHealthResultCodes.COMPONENT_HEALTH_RESULT_TIMEOUT, emptyMap())
        }

        return newTimer
    }

    private fun endTimer(
        outcome: ComponentHealthResultCodes,
        componentHealthMetric: DefaultComponentHealthMetricTimer,
        outcomeTags: Map<String, String>,
    ): Boolean {
        // INVALID throws here before the consumed flag is touched, so the timer can still be ended
        // with a valid code.
        require(outcome != ComponentHealthResultCodes.COMPONENT_HEALTH_RESULT_CODES_INVALID)

        // Toggle consumed state
        if (componentHealthMetric.isConsumed.getAndSet(true)) {
            // getAndSet lets only the first end() win, whether it comes from the caller or from
            // the timeout coroutine.
            return false
        }

        // Elapsed time uses the same clock as the start, so a start of 1000 and an end of 1250
        // give 250 ms.
        val durationMillis = clock.currentTimeMillis() - componentHealthMetric.metric.startTimeMillis
        val metricWithNewTags = componentHealthMetric.metric.copy(tags = Tag.HealthTag.toHealthTags(outcomeTags))
        batchDispatcher.add(buildProxyEventPb(metricWithNewTags, outcome, durationMillis))

        // Cancel auto timeout job
        autoTimeoutJobs.remove(componentHealthMetric)?.cancel()

        return true
    }

    inner class DefaultComponentHealthMetricTimer(
        val metric: Metric,
    ) : ComponentHealthMetricTimer {
        /**
         * Set once by endTimer and never reset, so a timer reports at most one outcome.
         */
        val isConsumed = AtomicBoolean(false)

        override fun end(resultCode: ComponentHealthResultCodes, tags: Map<String, String>): Boolean {
            return endTimer(resultCode, this, tags)
        }
    }

    internal fun buildProxyEventPb(
        metric: Metric,
        outcome: ComponentHealthResultCodes,
        durationMillis: Long,
    ): ProxyEventPb {
        return ProxyEventPb(
            event_result_pb = EventResultPb(
                domain = metric.domain,
                scope = metric.scope,
                event = metric.event,
                tags = emptyMap(),
                result = when (outcome) {
                    // SUCCESS, NO_NETWORK and CANCELLED count as OK, and the rest count as ERROR.
                    // detail keeps the exact code name. INVALID reaches this only through a direct
                    // call, since endTimer rejects it.
                    ComponentHealthResultCodes.COMPONENT_HEALTH_RESULT_SUCCESS,
                    ComponentHealthResultCodes.COMPONENT_HEALTH_RESULT_NO_NETWORK,
                    ComponentHealthResultCodes.COMPONENT_HEALTH_RESULT_CANCELLED,
                    -> EventResultPb.Result.OK
                    ComponentHealthResultCodes.COMPONENT_HEALTH_RESULT_TIMEOUT,
                    ComponentHealthResultCodes.COMPONENT_HEALTH_RESULT_CODES_INVALID,
                    ComponentHealthResultCodes.COMPONENT_HEALTH_MERCHANT_INTEGRATION_ERROR,
                    ComponentHealthResultCodes.COMPONENT_HEALTH_UNKNOWN_STRIPE_ERROR,
                    -> EventResultPb.Result.ERROR
                },
                detail = outcome.name,
                elapsed_time_millis = durationMillis,
            ),
        )
    }
}
