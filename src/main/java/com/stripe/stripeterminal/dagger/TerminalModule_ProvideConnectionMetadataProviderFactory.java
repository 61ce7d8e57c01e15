/*
 * Wraps TerminalModule's provideConnectionMetadataProvider in Dagger's Factory interface so the
 * object graph can get a ConnectionMetadataProvider on demand; get passes the stored module to the
 * static helper, which does the call and the null check.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.internal.common.terminalsession.connect.ConnectionMetadataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TerminalModule_ProvideConnectionMetadataProviderFactory implements Factory<ConnectionMetadataProvider> {
  private final TerminalModule module;

  public TerminalModule_ProvideConnectionMetadataProviderFactory(TerminalModule module) {
    this.module = module;
  }

  @Override
  public ConnectionMetadataProvider get() {
    // Nothing is cached here, so each get call runs the module method again.
    return provideConnectionMetadataProvider(module);
  }

  public static TerminalModule_ProvideConnectionMetadataProviderFactory create(
      TerminalModule module) {
    return new TerminalModule_ProvideConnectionMetadataProviderFactory(module);
  }

  public static ConnectionMetadataProvider provideConnectionMetadataProvider(
      TerminalModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideConnectionMetadataProvider());
  }
}
