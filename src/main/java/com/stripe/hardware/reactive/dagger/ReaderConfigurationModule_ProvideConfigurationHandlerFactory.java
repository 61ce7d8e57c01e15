/*
 * Builds a ConfigurationHandler for dependency injection by taking one value from each of eight
 * providers and passing them, in a fixed order, to
 * ReaderConfigurationModule.INSTANCE.provideConfigurationHandler. The providers are stored when
 * the factory is built through create or the constructor. They are read only when get is called,
 * so building the factory builds none of its dependencies. The static provideConfigurationHandler
 * holds the module call and the null check, so code that already has the eight values can use it
 * without a factory instance. This class caches nothing: every get asks each provider again and
 * calls the module method again.
 */
package com.stripe.hardware.reactive.dagger;

import com.stripe.core.hardware.reactive.emv.ConfigurationHandler;
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener;
import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController;
import com.stripe.device.DeviceInfoRepository;
import com.stripe.hardware.emv.DomesticDebitAidsParser;
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.jvmcore.storage.SharedPrefs;
import com.stripe.restclient.CoreTransactionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ReaderConfigurationModule_ProvideConfigurationHandlerFactory implements Factory<ConfigurationHandler> {
  /**
   * Each field holds a source rather than a value. It stays unread until get runs, so when the
   * scheduler and the other inputs are created, and whether they are shared, depends on how each
   * of them is bound.
   */
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ReaderConfigurationUpdateController> configurationUpdateControllerProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  private final Provider<ReactiveConfigurationListener> configListenerProvider;

  private final Provider<CoreTransactionRepository> transactionRepositoryProvider;

  private final Provider<DomesticDebitAidsParser> domesticDebitAidsParserProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  public ReaderConfigurationModule_ProvideConfigurationHandlerFactory(
      Provider<Scheduler> schedulerProvider,
      Provider<ReaderConfigurationUpdateController> configurationUpdateControllerProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<SharedPrefs> sharedPrefsProvider,
      Provider<ReactiveConfigurationListener> configListenerProvider,
      Provider<CoreTransactionRepository> transactionRepositoryProvider,
      Provider<DomesticDebitAidsParser> domesticDebitAidsParserProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    this.schedulerProvider = schedulerProvider;
    this.configurationUpdateControllerProvider = configurationUpdateControllerProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.configListenerProvider = configListenerProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
    this.domesticDebitAidsParserProvider = domesticDebitAidsParserProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public ConfigurationHandler get() {
    // Every call resolves all eight providers again, even ones resolved on an earlier call.
    // Whether repeated gets return the same handler depends on how this factory and those
    // providers are bound, not on anything here.
    return provideConfigurationHandler(schedulerProvider.get(), configurationUpdateControllerProvider.get(), deviceInfoRepositoryProvider.get(), sharedPrefsProvider.get(), configListenerProvider.get(), transactionRepositoryProvider.get(), domesticDebitAidsParserProvider.get(), loggerFactoryProvider.get());
  }

  /**
   * Wraps the eight providers without resolving any of them. Its parameter order has to match the
   * constructor's, because the arguments are passed straight through.
   */
  public static ReaderConfigurationModule_ProvideConfigurationHandlerFactory create(
      Provider<Scheduler> schedulerProvider,
      Provider<ReaderConfigurationUpdateController> configurationUpdateControllerProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<SharedPrefs> sharedPrefsProvider,
      Provider<ReactiveConfigurationListener> configListenerProvider,
      Provider<CoreTransactionRepository> transactionRepositoryProvider,
      Provider<DomesticDebitAidsParser> domesticDebitAidsParserProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    return new ReaderConfigurationModule_ProvideConfigurationHandlerFactory(schedulerProvider, configurationUpdateControllerProvider, deviceInfoRepositoryProvider, sharedPrefsProvider, configListenerProvider, transactionRepositoryProvider, domesticDebitAidsParserProvider, loggerFactoryProvider);
  }

  public static ConfigurationHandler provideConfigurationHandler(Scheduler scheduler,
      ReaderConfigurationUpdateController configurationUpdateController,
      DeviceInfoRepository deviceInfoRepository, SharedPrefs sharedPrefs,
      ReactiveConfigurationListener configListener, CoreTransactionRepository transactionRepository,
      DomesticDebitAidsParser domesticDebitAidsParser, LoggerFactory loggerFactory) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null.
    // A missing handler therefore fails here, at injection time, instead of at a later point where
    // the handler is used.
    return Preconditions.checkNotNullFromProvides(ReaderConfigurationModule.INSTANCE.provideConfigurationHandler(scheduler, configurationUpdateController, deviceInfoRepository, sharedPrefs, configListener, transactionRepository, domesticDebitAidsParser, loggerFactory));
  }
}
