/*
 * Builds a DefaultTerminalSessionReaderActivator from six collaborators: a resource repository, an
 * activation listener, a transaction repository, offline reader setup, an Adapter and a logger
 * factory. get() resolves each provider in parameter order and passes the values to the static
 * provide method. That method forwards them to TerminalSessionModule.INSTANCE and rejects a null
 * result. Unlike the background activator factory, every dependency here is resolved eagerly and
 * none is wrapped in Lazy.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.dagger;

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.offlinemode.OfflineReaderSetup;
import com.stripe.stripeterminal.internal.common.Adapter;
import com.stripe.stripeterminal.internal.common.resourcerepository.ReaderActivationListener;
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository;
import com.stripe.stripeterminal.internal.common.terminalsession.activate.DefaultTerminalSessionReaderActivator;
import com.stripe.transaction.TransactionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TerminalSessionModule_ProvideDefaultTerminalSessionReaderActivatorFactory implements Factory<DefaultTerminalSessionReaderActivator> {
  /**
   * Providers are stored rather than values, so the dependencies are fetched only when get() runs,
   * and again on every later call.
   */
  private final Provider<ResourceRepository> resourceRepositoryProvider;

  private final Provider<ReaderActivationListener> readerActivationListenerProvider;

  private final Provider<TransactionRepository> transactionRepositoryProvider;

  private final Provider<OfflineReaderSetup> offlineReaderSetupProvider;

  private final Provider<Adapter> adapterProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  public TerminalSessionModule_ProvideDefaultTerminalSessionReaderActivatorFactory(
      Provider<ResourceRepository> resourceRepositoryProvider,
      Provider<ReaderActivationListener> readerActivationListenerProvider,
      Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<OfflineReaderSetup> offlineReaderSetupProvider, Provider<Adapter> adapterProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    this.resourceRepositoryProvider = resourceRepositoryProvider;
    this.readerActivationListenerProvider = readerActivationListenerProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
    this.offlineReaderSetupProvider = offlineReaderSetupProvider;
    this.adapterProvider = adapterProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public DefaultTerminalSessionReaderActivator get() {
    // The six get() calls run left to right in this order. If any provider throws, no activator is
    // built and the exception propagates out of get().
    return provideDefaultTerminalSessionReaderActivator(resourceRepositoryProvider.get(), readerActivationListenerProvider.get(), transactionRepositoryProvider.get(), offlineReaderSetupProvider.get(), adapterProvider.get(), loggerFactoryProvider.get());
  }

  public static TerminalSessionModule_ProvideDefaultTerminalSessionReaderActivatorFactory create(
      Provider<ResourceRepository> resourceRepositoryProvider,
      Provider<ReaderActivationListener> readerActivationListenerProvider,
      Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<OfflineReaderSetup> offlineReaderSetupProvider, Provider<Adapter> adapterProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    // Only stores the providers; no dependency is resolved until get() is called on the returned
    // factory.
    return new TerminalSessionModule_ProvideDefaultTerminalSessionReaderActivatorFactory(resourceRepositoryProvider, readerActivationListenerProvider, transactionRepositoryProvider, offlineReaderSetupProvider, adapterProvider, loggerFactoryProvider);
  }

  public static DefaultTerminalSessionReaderActivator provideDefaultTerminalSessionReaderActivator(
      ResourceRepository resourceRepository,
      ReaderActivationListener readerActivationListener,
      TransactionRepository transactionRepository, OfflineReaderSetup offlineReaderSetup,
      Adapter adapter, LoggerFactory loggerFactory) {
    // Can be called directly with values that are already resolved. The module result passes
    // through checkNotNullFromProvides, which throws NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(TerminalSessionModule.INSTANCE.provideDefaultTerminalSessionReaderActivator(resourceRepository, readerActivationListener, transactionRepository, offlineReaderSetup, adapter, loggerFactory));
  }
}
