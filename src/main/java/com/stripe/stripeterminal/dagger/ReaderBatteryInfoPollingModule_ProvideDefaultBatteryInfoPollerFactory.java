/*
 * Builds a DefaultReaderBatteryInfoPoller from a coroutine dispatcher, a clock and a logger
 * factory, each pulled from its own provider when the poller is requested. The module is reached
 * through its static INSTANCE rather than passed in, so the factory holds only the three
 * providers. get() resolves all three and hands them to the static provide method, which calls the
 * module and rejects a null result.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.stripeterminal.internal.common.polling.DefaultReaderBatteryInfoPoller;
import com.stripe.time.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReaderBatteryInfoPollingModule_ProvideDefaultBatteryInfoPollerFactory implements Factory<DefaultReaderBatteryInfoPoller> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  /**
   * Only stores the providers. No dependency is created here.
   */
  public ReaderBatteryInfoPollingModule_ProvideDefaultBatteryInfoPollerFactory(
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<Clock> clockProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.clockProvider = clockProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public DefaultReaderBatteryInfoPoller get() {
    // Arguments resolve left to right: dispatcher, then clock, then logger factory. A fresh set is
    // requested on every get(), and this factory caches nothing.
    return provideDefaultBatteryInfoPoller(dispatcherProvider.get(), clockProvider.get(), loggerFactoryProvider.get());
  }

  public static ReaderBatteryInfoPollingModule_ProvideDefaultBatteryInfoPollerFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<Clock> clockProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    return new ReaderBatteryInfoPollingModule_ProvideDefaultBatteryInfoPollerFactory(dispatcherProvider, clockProvider, loggerFactoryProvider);
  }

  public static DefaultReaderBatteryInfoPoller provideDefaultBatteryInfoPoller(
      CoroutineDispatcher dispatcher, Clock clock, LoggerFactory loggerFactory) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(ReaderBatteryInfoPollingModule.INSTANCE.provideDefaultBatteryInfoPoller(dispatcher, clock, loggerFactory));
  }
}
