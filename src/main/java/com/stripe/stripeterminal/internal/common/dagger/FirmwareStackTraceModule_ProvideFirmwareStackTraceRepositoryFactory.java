/*
 * Supplies a FirmwareStackTraceRepository. On each get() it resolves a CoroutineScope and passes
 * it to the FirmwareStackTraceModule singleton, whose result must be non-null.
 */
package com.stripe.stripeterminal.internal.common.dagger;

import com.stripe.firmware.stacktrace.FirmwareStackTraceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class FirmwareStackTraceModule_ProvideFirmwareStackTraceRepositoryFactory implements Factory<FirmwareStackTraceRepository> {
  private final Provider<CoroutineScope> scopeProvider;

  public FirmwareStackTraceModule_ProvideFirmwareStackTraceRepositoryFactory(
      Provider<CoroutineScope> scopeProvider) {
    this.scopeProvider = scopeProvider;
  }

  @Override
  public FirmwareStackTraceRepository get() {
    // The scope is fetched on every call rather than at construction. Nothing is cached, so each
    // get() yields whatever the module returns for that scope.
    return provideFirmwareStackTraceRepository(scopeProvider.get());
  }

  public static FirmwareStackTraceModule_ProvideFirmwareStackTraceRepositoryFactory create(
      Provider<CoroutineScope> scopeProvider) {
    return new FirmwareStackTraceModule_ProvideFirmwareStackTraceRepositoryFactory(scopeProvider);
  }

  public static FirmwareStackTraceRepository provideFirmwareStackTraceRepository(
      CoroutineScope scope) {
    // A null from the module raises NullPointerException here instead of entering the graph.
    return Preconditions.checkNotNullFromProvides(FirmwareStackTraceModule.INSTANCE.provideFirmwareStackTraceRepository(scope));
  }
}
