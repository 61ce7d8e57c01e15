/*
 * Builds a SimulatedMobileAdapter for Dagger from eleven dependencies, each held as a javax.inject
 * Provider. Control runs from get(), which resolves every provider on each call, into the static
 * provideSimulatedMobileAdapter. That method hands the resolved values to
 * SimulatedAdapterModule.INSTANCE and throws if the module returns null. Each get() call invokes
 * the module method again, so this class itself never caches an adapter.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger;

import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory;
import com.stripe.core.readerupdate.UpdateClient;
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedMobileAdapter;
import com.stripe.stripeterminal.internal.common.adapter.SimulatorConfigurationRepository;
import com.stripe.stripeterminal.internal.common.adapter.SimulatorMetadataProvider;
import com.stripe.terminal.appinfo.ApplicationInformationProvider;
import com.stripe.time.Clock;
import com.stripe.transaction.TransactionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SimulatedAdapterModule_ProvideSimulatedMobileAdapterFactory implements Factory<SimulatedMobileAdapter> {
  /**
   * Providers are stored unresolved, so building this factory builds none of the dependencies;
   * nothing is fetched until get() runs.
   */
  private final Provider<Clock> clockProvider;

  private final Provider<TransactionRepository> transactionRepositoryProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<SimulatorConfigurationRepository> simulatorConfigurationRepositoryProvider;

  private final Provider<TerminalStatusManager> statusManagerProvider;

  private final Provider<ApplicationInformationProvider> applicationInformationProvider;

  private final Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider;

  private final Provider<UpdateClient> updateClientProvider;

  /**
   * The listener is resolved separately from updateClientProvider, so the adapter receives the
   * client and its offline config listener as two independent arguments.
   */
  private final Provider<UpdateClient.OfflineConfigUpdateListener> offlineConfigUpdateListenerProvider;

  private final Provider<SimulatorMetadataProvider> simulatorMetadataProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  /**
   * Stores the providers exactly as given. The parameter order matches create() and the module
   * method, since all three pass the values by position.
   */
  public SimulatedAdapterModule_ProvideSimulatedMobileAdapterFactory(
      Provider<Clock> clockProvider, Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<SimulatorConfigurationRepository> simulatorConfigurationRepositoryProvider,
      Provider<TerminalStatusManager> statusManagerProvider,
      Provider<ApplicationInformationProvider> applicationInformationProvider,
      Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider,
      Provider<UpdateClient> updateClientProvider,
      Provider<UpdateClient.OfflineConfigUpdateListener> offlineConfigUpdateListenerProvider,
      Provider<SimulatorMetadataProvider> simulatorMetadataProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    this.clockProvider = clockProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.simulatorConfigurationRepositoryProvider = simulatorConfigurationRepositoryProvider;
    this.statusManagerProvider = statusManagerProvider;
    this.applicationInformationProvider = applicationInformationProvider;
    this.bbposReaderInfoFactoryProvider = bbposReaderInfoFactoryProvider;
    this.updateClientProvider = updateClientProvider;
    this.offlineConfigUpdateListenerProvider = offlineConfigUpdateListenerProvider;
    this.simulatorMetadataProvider = simulatorMetadataProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public SimulatedMobileAdapter get() {
    // Java evaluates arguments left to right, so the providers resolve in the listed order. If any
    // provider throws, the module method is never reached and no adapter is built.
    return provideSimulatedMobileAdapter(clockProvider.get(), transactionRepositoryProvider.get(), mainDispatcherProvider.get(), simulatorConfigurationRepositoryProvider.get(), statusManagerProvider.get(), applicationInformationProvider.get(), bbposReaderInfoFactoryProvider.get(), updateClientProvider.get(), offlineConfigUpdateListenerProvider.get(), simulatorMetadataProvider.get(), loggerFactoryProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the no-argument factories that hand out one holder
   * instance, because each factory keeps its own set of providers.
   */
  public static SimulatedAdapterModule_ProvideSimulatedMobileAdapterFactory create(
      Provider<Clock> clockProvider, Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<SimulatorConfigurationRepository> simulatorConfigurationRepositoryProvider,
      Provider<TerminalStatusManager> statusManagerProvider,
      Provider<ApplicationInformationProvider> applicationInformationProvider,
      Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider,
      Provider<UpdateClient> updateClientProvider,
      Provider<UpdateClient.OfflineConfigUpdateListener> offlineConfigUpdateListenerProvider,
      Provider<SimulatorMetadataProvider> simulatorMetadataProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    return new SimulatedAdapterModule_ProvideSimulatedMobileAdapterFactory(clockProvider, transactionRepositoryProvider, mainDispatcherProvider, simulatorConfigurationRepositoryProvider, statusManagerProvider, applicationInformationProvider, bbposReaderInfoFactoryProvider, updateClientProvider, offlineConfigUpdateListenerProvider, simulatorMetadataProvider, loggerFactoryProvider);
  }

  /**
   * Takes already-resolved values, so a caller that holds the dependencies directly can build the
   * adapter without wrapping them in providers.
   */
  public static SimulatedMobileAdapter provideSimulatedMobileAdapter(Clock clock,
      TransactionRepository transactionRepository, CoroutineDispatcher mainDispatcher,
      SimulatorConfigurationRepository simulatorConfigurationRepository,
      TerminalStatusManager statusManager, ApplicationInformationProvider applicationInformationProvider,
      BbposReaderInfoFactory bbposReaderInfoFactory, UpdateClient updateClient,
      UpdateClient.OfflineConfigUpdateListener offlineConfigUpdateListener,
      SimulatorMetadataProvider simulatorMetadataProvider, LoggerFactory loggerFactory) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get()
    // never yields a null adapter.
    return Preconditions.checkNotNullFromProvides(SimulatedAdapterModule.INSTANCE.provideSimulatedMobileAdapter(clock, transactionRepository, mainDispatcher, simulatorConfigurationRepository, statusManager, applicationInformationProvider, bbposReaderInfoFactory, updateClient, offlineConfigUpdateListener, simulatorMetadataProvider, loggerFactory));
  }
}
