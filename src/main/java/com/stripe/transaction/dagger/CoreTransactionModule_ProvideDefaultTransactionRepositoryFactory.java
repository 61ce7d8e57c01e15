/*
 * Supplies the DefaultTransactionRepository that CoreTransactionModule builds from a settings
 * repository and a logger factory. get() resolves both providers, settings first, and hands them
 * to the static provide method. That method calls the module's INSTANCE and throws
 * NullPointerException if it returns null. The constructor and create() only store the providers,
 * so nothing is resolved until get() runs.
 */
package com.stripe.transaction.dagger;

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.transaction.DefaultTransactionRepository;
import com.stripe.transaction.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreTransactionModule_ProvideDefaultTransactionRepositoryFactory implements Factory<DefaultTransactionRepository> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  public CoreTransactionModule_ProvideDefaultTransactionRepositoryFactory(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public DefaultTransactionRepository get() {
    // Both providers are read again on every call; this factory keeps no built repository between
    // calls.
    return provideDefaultTransactionRepository(settingsRepositoryProvider.get(), loggerFactoryProvider.get());
  }

  public static CoreTransactionModule_ProvideDefaultTransactionRepositoryFactory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    return new CoreTransactionModule_ProvideDefaultTransactionRepositoryFactory(settingsRepositoryProvider, loggerFactoryProvider);
  }

  public static DefaultTransactionRepository provideDefaultTransactionRepository(
      SettingsRepository settingsRepository, LoggerFactory loggerFactory) {
    return Preconditions.checkNotNullFromProvides(CoreTransactionModule.INSTANCE.provideDefaultTransactionRepository(settingsRepository, loggerFactory));
  }
}
