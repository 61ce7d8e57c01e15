/*
 * Requests reader information from the hardware and waits up to three seconds for the reply,
 * recording the duration and outcome in health logs. The reply is read from the status listener's
 * info and exception streams rather than from the request call. Every failure, including the
 * timeout, is returned as a failed Result instead of being thrown.
 */
package com.stripe.core.hardware.reactive

import com.stripe.core.hardware.ReaderInfoController
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener
import com.stripe.hardware.status.ReaderException
import com.stripe.hardware.status.ReaderInfo
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.bbpos.BbposDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.bbpos.ReaderScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeout

internal class DefaultReaderInfoHandler(
    private val io: Scheduler,
    private val readerInfoController: ReaderInfoController,
    private val readerStatusListener: ReactiveReaderStatusListener,
    healthLoggerBuilder: HealthLoggerBuilder,
    private val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>
) : ReaderInfoHandler {
    /**
     * Health events from this handler are filed under the reader scope of the BBPOS domain.
     */
    private val healthLogger = healthLoggerBuilder
        .DomainedBuilder(
            BbposDomain::class.java,
            BbposDomain.Builder::class.java,
            { domains, domain -> domains.bbpos(domain) }
        )
        .ScopedBuilder(
            ReaderScope::class.java,
            ReaderScope.Builder::class.java,
            { domainBuilder, scope -> domainBuilder.reader(scope) }
        )
        .build()

    override suspend fun fetchReaderInfo(): Result<ReaderInfo> {
        // The timer flags the fetchReaderInfo scope field and is ended on both the success and
        // failure paths.
        val timer = healthLogger.startTimer { _, scope -> scope.fetchReaderInfo = true }
        // runCatching also catches the timeout exception from withTimeout, so a slow reader yields
        // a failed Result.
        val result = runCatching {
            withTimeout(FETCH_TIMEOUT) {
                // Merging both streams lets whichever arrives first decide the outcome; flatMap
                // turns a ReaderException, or any unexpected type, into a stream error instead of
                // a value.
                val readerInfoAndExceptionObservable = Observable.merge(
                    readerStatusListener.readerInfoObservable,
                    readerStatusListener.readerExceptionObservable
                ).flatMap { item ->
                    when (item) {
                        is ReaderInfo -> Observable.just(item)
                        is ReaderException -> Observable.error(item)
                        else -> error("Observable emitted unexpected type: ${item::class}")
                    }
                }

                // The fetch request is issued by the block; its answer arrives through the status listener.
                RxJavaHelper.awaitFirstWithBlock(
                    readerInfoAndExceptionObservable,
                    io
                ) { readerInfoController.fetchReaderInfo() }
            }
        }.onSuccess {
            healthLogger.endTimer(timer)
        }.onFailure {
            // Every failure is reported as GenericError, whether it came from the reader or from
            // the timeout.
            healthLogger.endTimer(timer, outcome = Outcome.GenericError)
            logger.e("Failed to fetch reader info", it)
        }

        return result
    }

    companion object {
        /**
         * This limit covers both issuing the request and waiting for its reply.
         */
        val FETCH_TIMEOUT = 3.seconds
    }
}
