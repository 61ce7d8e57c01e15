/*
 * Supplies a BbposOtaListener through BbposUpdateModule's shared INSTANCE, which receives the
 * update listener, the logger factory and the debug-log flag provider. The listener and the logger
 * factory are resolved on each get(), while the flag is passed on unresolved.
 */
package com.stripe.core.bbpos.dagger;

import com.stripe.core.bbpos.BbposOtaListener;
import com.stripe.core.hardware.updates.ReaderUpdateListener;
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposUpdateModule_ProvideBbposOtaListenerFactory implements Factory<BbposOtaListener> {
  private final Provider<ReaderUpdateListener> listenerProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  /**
   * Kept as a Provider and never unwrapped in this class.
   */
  private final Provider<Boolean> debugLogsShouldBeSentToSplunkProvider;

  public BbposUpdateModule_ProvideBbposOtaListenerFactory(
      Provider<ReaderUpdateListener> listenerProvider,
      Provider<LoggerFactory> loggerFactoryProvider,
      Provider<Boolean> debugLogsShouldBeSentToSplunkProvider) {
    this.listenerProvider = listenerProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.debugLogsShouldBeSentToSplunkProvider = debugLogsShouldBeSentToSplunkProvider;
  }

  @Override
  public BbposOtaListener get() {
    // Passing the Boolean provider itself rather than its get() value means this factory reads no
    // flag value; any read happens in the module's code.
    return provideBbposOtaListener(listenerProvider.get(), loggerFactoryProvider.get(), debugLogsShouldBeSentToSplunkProvider);
  }

  public static BbposUpdateModule_ProvideBbposOtaListenerFactory create(
      Provider<ReaderUpdateListener> listenerProvider,
      Provider<LoggerFactory> loggerFactoryProvider,
      Provider<Boolean> debugLogsShouldBeSentToSplunkProvider) {
    return new BbposUpdateModule_ProvideBbposOtaListenerFactory(listenerProvider, loggerFactoryProvider, debugLogsShouldBeSentToSplunkProvider);
  }

  public static BbposOtaListener provideBbposOtaListener(ReaderUpdateListener listener,
      LoggerFactory loggerFactory, Provider<Boolean> debugLogsShouldBeSentToSplunkProvider) {
    // A null return from the module triggers a NullPointerException rather than reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(BbposUpdateModule.INSTANCE.provideBbposOtaListener(listener, loggerFactory, debugLogsShouldBeSentToSplunkProvider));
  }
}
