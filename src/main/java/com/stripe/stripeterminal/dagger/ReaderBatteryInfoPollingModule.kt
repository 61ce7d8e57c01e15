/*
 * Dagger wiring for reader battery polling: a singleton DefaultReaderBatteryInfoPoller runs on the
 * IO dispatcher, and a DefaultReaderBatteryPollingManager is built around that poller and the
 * status manager. The manager gets its operation factory and operation executor lazily. The nested
 * Bindings module, pulled in through includes, maps the ReaderBatteryInfoPoller and
 * ReaderBatteryPollingManager interfaces to these implementations.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.jvmcore.dagger.IO
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.polling.DefaultReaderBatteryInfoPoller
import com.stripe.stripeterminal.internal.common.polling.ReaderBatteryInfoPoller
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExecutor
import com.stripe.stripeterminal.internal.common.terminalsession.polling.DefaultReaderBatteryPollingManager
import com.stripe.stripeterminal.internal.common.terminalsession.polling.ReaderBatteryInfoOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.polling.ReaderBatteryPollingManager
import com.stripe.time.Clock
import dagger.Binds
import dagger.Lazy
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

@Module(includes = [ReaderBatteryInfoPollingModule.Bindings::class])
internal object ReaderBatteryInfoPollingModule {
    /**
     * Singleton scope means every injection of the poller, directly or through its interface,
     * shares one instance.
     */
    @Provides @Singleton
    fun provideDefaultBatteryInfoPoller(
        @IO dispatcher: CoroutineDispatcher,
        clock: Clock,
        loggerFactory: LoggerFactory
    ) = DefaultReaderBatteryInfoPoller(dispatcher, clock, loggerFactory)

    /**
     * Unscoped, so Dagger builds a new manager each time one is injected; all of them still share
     * the singleton poller.
     */
    @Provides
    fun provideDefaultBatteryPollingManager(
        operationFactoryLazy: Lazy<ReaderBatteryInfoOperationFactory>,
        terminalOperationExecutorLazy: Lazy<TerminalOperationExecutor>,
        readerBatteryInfoPoller: ReaderBatteryInfoPoller,
        statusManager: TerminalStatusManager
    ): DefaultReaderBatteryPollingManager {
        // Each kotlin lazy block calls the Dagger Lazy only on first access, so the factory and
        // executor are not created until the manager first uses them.
        return DefaultReaderBatteryPollingManager(
            operationFactory = lazy { operationFactoryLazy.get() },
            terminalOperationExecutor = lazy { terminalOperationExecutorLazy.get() },
            readerBatteryInfoPoller = readerBatteryInfoPoller,
            statusManager = statusManager
        )
    }

    @Module
    interface Bindings {
        /**
         * Any request for ReaderBatteryInfoPoller, including the manager provider's parameter,
         * resolves to the singleton DefaultReaderBatteryInfoPoller.
         */
        @Binds fun bindReaderBatteryInfoPoller(
            impl: DefaultReaderBatteryInfoPoller
        ): ReaderBatteryInfoPoller

        /**
         * Requests for ReaderBatteryPollingManager go through provideDefaultBatteryPollingManager.
         */
        @Binds fun bindReaderBatteryPollingManager(
            impl: DefaultReaderBatteryPollingManager
        ): ReaderBatteryPollingManager
    }
}
