/*
 * Assembles an OnlineDirectResourceRepository from twelve dependencies: an API client and request
 * factory, a charge attempt manager, a status manager, transaction and connection token
 * repositories, an offline config helper, an offline health logger, a log writer, a coroutine
 * dispatcher, reader feature flags and a logger factory. Each dependency sits behind its own
 * provider and is resolved only when get() runs, in the order of the module method's parameters.
 * The module is reached through its static INSTANCE, and the static provide method turns a null
 * result into a NullPointerException.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.jvmcore.featureflag.ReaderFeatureFlagsProvider;
import com.stripe.jvmcore.logging.HealthLogger;
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.logwriter.LogWriter;
import com.stripe.offlinemode.helpers.OfflineConfigHelper;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.DiscreteScope;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.OfflineDomain;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.internal.common.api.ApiClient;
import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory;
import com.stripe.stripeterminal.internal.common.resourcerepository.OnlineDirectResourceRepository;
import com.stripe.stripeterminal.internal.common.tokenrepositories.ConnectionTokenRepository;
import com.stripe.transaction.ChargeAttemptManager;
import com.stripe.transaction.TransactionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ResourceRepositoryModule_ProvideOnlineDirectResourceRepositoryFactory implements Factory<OnlineDirectResourceRepository> {
  /**
   * Providers are held rather than instances, so nothing in this list is built until a repository
   * is requested.
   */
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ChargeAttemptManager> chargeAttemptManagerProvider;

  private final Provider<TerminalStatusManager> statusManagerProvider;

  private final Provider<TransactionRepository> transactionRepositoryProvider;

  private final Provider<ConnectionTokenRepository> connectionTokenRepositoryProvider;

  private final Provider<ApiRequestFactory> apiRequestFactoryProvider;

  private final Provider<OfflineConfigHelper> offlineConfigHelperProvider;

  /**
   * This logger's type is bound to the offline health domain and its discrete scope, together with
   * their builders. A provider for a HealthLogger with other type arguments cannot fill this slot.
   */
  private final Provider<HealthLogger<OfflineDomain, OfflineDomain.Builder, DiscreteScope, DiscreteScope.Builder>> offlineDiscreteLoggerProvider;

  private final Provider<LogWriter> logWriterProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<ReaderFeatureFlagsProvider> featureFlagsProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  /**
   * Only assigns fields. Every parameter has a distinct type, so a mixed-up order is caught at
   * compile time rather than at run time.
   */
  public ResourceRepositoryModule_ProvideOnlineDirectResourceRepositoryFactory(
      Provider<ApiClient> apiClientProvider,
      Provider<ChargeAttemptManager> chargeAttemptManagerProvider,
      Provider<TerminalStatusManager> statusManagerProvider,
      Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<ConnectionTokenRepository> connectionTokenRepositoryProvider,
      Provider<ApiRequestFactory> apiRequestFactoryProvider,
      Provider<OfflineConfigHelper> offlineConfigHelperProvider,
      Provider<HealthLogger<OfflineDomain, OfflineDomain.Builder, DiscreteScope, DiscreteScope.Builder>> offlineDiscreteLoggerProvider,
      Provider<LogWriter> logWriterProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ReaderFeatureFlagsProvider> featureFlagsProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    this.apiClientProvider = apiClientProvider;
    this.chargeAttemptManagerProvider = chargeAttemptManagerProvider;
    this.statusManagerProvider = statusManagerProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
    this.connectionTokenRepositoryProvider = connectionTokenRepositoryProvider;
    this.apiRequestFactoryProvider = apiRequestFactoryProvider;
    this.offlineConfigHelperProvider = offlineConfigHelperProvider;
    this.offlineDiscreteLoggerProvider = offlineDiscreteLoggerProvider;
    this.logWriterProvider = logWriterProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public OnlineDirectResourceRepository get() {
    // All twelve providers are called on every get(), left to right, and no result is kept.
    // Whether the same objects come back depends on how each provider behaves.
    return provideOnlineDirectResourceRepository(apiClientProvider.get(), chargeAttemptManagerProvider.get(), statusManagerProvider.get(), transactionRepositoryProvider.get(), connectionTokenRepositoryProvider.get(), apiRequestFactoryProvider.get(), offlineConfigHelperProvider.get(), offlineDiscreteLoggerProvider.get(), logWriterProvider.get(), dispatcherProvider.get(), featureFlagsProvider.get(), loggerFactoryProvider.get());
  }

  /**
   * Static shortcut for the constructor, taking the same twelve providers in the same order.
   */
  public static ResourceRepositoryModule_ProvideOnlineDirectResourceRepositoryFactory create(
      Provider<ApiClient> apiClientProvider,
      Provider<ChargeAttemptManager> chargeAttemptManagerProvider,
      Provider<TerminalStatusManager> statusManagerProvider,
      Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<ConnectionTokenRepository> connectionTokenRepositoryProvider,
      Provider<ApiRequestFactory> apiRequestFactoryProvider,
      Provider<OfflineConfigHelper> offlineConfigHelperProvider,
      Provider<HealthLogger<OfflineDomain, OfflineDomain.Builder, DiscreteScope, DiscreteScope.Builder>> offlineDiscreteLoggerProvider,
      Provider<LogWriter> logWriterProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ReaderFeatureFlagsProvider> featureFlagsProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    return new ResourceRepositoryModule_ProvideOnlineDirectResourceRepositoryFactory(apiClientProvider, chargeAttemptManagerProvider, statusManagerProvider, transactionRepositoryProvider, connectionTokenRepositoryProvider, apiRequestFactoryProvider, offlineConfigHelperProvider, offlineDiscreteLoggerProvider, logWriterProvider, dispatcherProvider, featureFlagsProvider, loggerFactoryProvider);
  }

  /**
   * Lets a caller that already holds resolved instances skip the factory. It does nothing beyond
   * delegating to the module and checking the result.
   */
  public static OnlineDirectResourceRepository provideOnlineDirectResourceRepository(
      ApiClient apiClient, ChargeAttemptManager chargeAttemptManager,
      TerminalStatusManager statusManager, TransactionRepository transactionRepository,
      ConnectionTokenRepository connectionTokenRepository, ApiRequestFactory apiRequestFactory,
      OfflineConfigHelper offlineConfigHelper,
      HealthLogger<OfflineDomain, OfflineDomain.Builder, DiscreteScope, DiscreteScope.Builder> offlineDiscreteLogger,
      LogWriter logWriter, CoroutineDispatcher dispatcher,
      ReaderFeatureFlagsProvider featureFlagsProvider, LoggerFactory loggerFactory) {
    // The module's return value passes through checkNotNullFromProvides, which throws a
    // NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(ResourceRepositoryModule.INSTANCE.provideOnlineDirectResourceRepository(apiClient, chargeAttemptManager, statusManager, transactionRepository, connectionTokenRepository, apiRequestFactory, offlineConfigHelper, offlineDiscreteLogger, logWriter, dispatcher, featureFlagsProvider, loggerFactory));
  }
}
