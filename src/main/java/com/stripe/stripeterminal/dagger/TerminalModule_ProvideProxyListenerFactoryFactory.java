/*
 * Supplies a ProxyReaderListenerFactory to the Dagger graph by having TerminalModule build one
 * from a LoggerFactory. On each get, the logger is taken from its Provider and passed with the
 * module to the static helper, which calls the module and null-checks the result.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.stripeterminal.internal.common.callable.ProxyReaderListenerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TerminalModule_ProvideProxyListenerFactoryFactory implements Factory<ProxyReaderListenerFactory> {
  private final TerminalModule module;

  /**
   * Kept as a Provider, not an instance, so the LoggerFactory is only obtained when get runs.
   */
  private final Provider<LoggerFactory> loggerFactoryProvider;

  public TerminalModule_ProvideProxyListenerFactoryFactory(TerminalModule module,
      Provider<LoggerFactory> loggerFactoryProvider) {
    this.module = module;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public ProxyReaderListenerFactory get() {
    return provideProxyListenerFactory(module, loggerFactoryProvider.get());
  }

  public static TerminalModule_ProvideProxyListenerFactoryFactory create(TerminalModule module,
      Provider<LoggerFactory> loggerFactoryProvider) {
    return new TerminalModule_ProvideProxyListenerFactoryFactory(module, loggerFactoryProvider);
  }

  public static ProxyReaderListenerFactory provideProxyListenerFactory(TerminalModule instance,
      LoggerFactory loggerFactory) {
    // A null from the module becomes a NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideProxyListenerFactory(loggerFactory));
  }
}
