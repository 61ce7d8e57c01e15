/*
 * Builds a DefaultReaderBatteryPollingManager from four dependencies, two of which are handed over
 * as Lazy handles rather than resolved objects. get() wraps the operation factory and operation
 * executor providers in DoubleCheck.lazy, so neither is created until the manager first reads it.
 * The battery info poller and status manager are resolved immediately. The module is reached
 * through its static INSTANCE, and the static provide method rejects a null result.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.internal.common.polling.ReaderBatteryInfoPoller;
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExecutor;
import com.stripe.stripeterminal.internal.common.terminalsession.polling.DefaultReaderBatteryPollingManager;
import com.stripe.stripeterminal.internal.common.terminalsession.polling.ReaderBatteryInfoOperationFactory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReaderBatteryInfoPollingModule_ProvideDefaultBatteryPollingManagerFactory implements Factory<DefaultReaderBatteryPollingManager> {
  /**
   * This provider sits behind a Lazy, so its get() is deferred until the manager first reads that
   * Lazy.
   */
  private final Provider<ReaderBatteryInfoOperationFactory> operationFactoryLazyProvider;

  /**
   * Also deferred behind a Lazy, in the same way as the operation factory provider.
   */
  private final Provider<TerminalOperationExecutor> terminalOperationExecutorLazyProvider;

  private final Provider<ReaderBatteryInfoPoller> readerBatteryInfoPollerProvider;

  private final Provider<TerminalStatusManager> statusManagerProvider;

  public ReaderBatteryInfoPollingModule_ProvideDefaultBatteryPollingManagerFactory(
      Provider<ReaderBatteryInfoOperationFactory> operationFactoryLazyProvider,
      Provider<TerminalOperationExecutor> terminalOperationExecutorLazyProvider,
      Provider<ReaderBatteryInfoPoller> readerBatteryInfoPollerProvider,
      Provider<TerminalStatusManager> statusManagerProvider) {
    this.operationFactoryLazyProvider = operationFactoryLazyProvider;
    this.terminalOperationExecutorLazyProvider = terminalOperationExecutorLazyProvider;
    this.readerBatteryInfoPollerProvider = readerBatteryInfoPollerProvider;
    this.statusManagerProvider = statusManagerProvider;
  }

  @Override
  public DefaultReaderBatteryPollingManager get() {
    // Each get() makes new Lazy wrappers. DoubleCheck.lazy calls its provider once, on the first
    // read, and returns that same object on later reads of that wrapper. Wrappers from different
    // get() calls do not share their cached objects.
    return provideDefaultBatteryPollingManager(DoubleCheck.lazy(operationFactoryLazyProvider), DoubleCheck.lazy(terminalOperationExecutorLazyProvider), readerBatteryInfoPollerProvider.get(), statusManagerProvider.get());
  }

  public static ReaderBatteryInfoPollingModule_ProvideDefaultBatteryPollingManagerFactory create(
      Provider<ReaderBatteryInfoOperationFactory> operationFactoryLazyProvider,
      Provider<TerminalOperationExecutor> terminalOperationExecutorLazyProvider,
      Provider<ReaderBatteryInfoPoller> readerBatteryInfoPollerProvider,
      Provider<TerminalStatusManager> statusManagerProvider) {
    return new ReaderBatteryInfoPollingModule_ProvideDefaultBatteryPollingManagerFactory(operationFactoryLazyProvider, terminalOperationExecutorLazyProvider, readerBatteryInfoPollerProvider, statusManagerProvider);
  }

  public static DefaultReaderBatteryPollingManager provideDefaultBatteryPollingManager(
      Lazy<ReaderBatteryInfoOperationFactory> operationFactoryLazy,
      Lazy<TerminalOperationExecutor> terminalOperationExecutorLazy,
      ReaderBatteryInfoPoller readerBatteryInfoPoller,
      TerminalStatusManager statusManager) {
    // Throws a NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(ReaderBatteryInfoPollingModule.INSTANCE.provideDefaultBatteryPollingManager(operationFactoryLazy, terminalOperationExecutorLazy, readerBatteryInfoPoller, statusManager));
  }
}
