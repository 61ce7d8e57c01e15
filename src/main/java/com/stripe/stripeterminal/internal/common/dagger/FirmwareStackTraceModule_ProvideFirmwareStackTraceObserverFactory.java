/*
 * Builds a FirmwareStackTraceObserver for the dependency graph from five collaborators: a
 * coroutine scope, the stack trace repository, a structured event logger, the device controller
 * wrapper and the terminal status manager. The constructor only stores their providers. get()
 * resolves all five and passes them through the static provide method to the
 * FirmwareStackTraceModule singleton, and that method rejects a null result. The static create and
 * provide methods let other graph code build the factory or the observer without an instance.
 */
package com.stripe.stripeterminal.internal.common.dagger;

import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper;
import com.stripe.firmware.stacktrace.FirmwareStackTraceObserver;
import com.stripe.firmware.stacktrace.FirmwareStackTraceRepository;
import com.stripe.loggingmodels.StructuredEventLogger;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class FirmwareStackTraceModule_ProvideFirmwareStackTraceObserverFactory implements Factory<FirmwareStackTraceObserver> {
  /**
   * Each dependency is held as an unresolved provider, so none is created until get() is called.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<FirmwareStackTraceRepository> firmwareStackTraceRepositoryProvider;

  private final Provider<StructuredEventLogger> structuredEventLoggerProvider;

  private final Provider<DeviceControllerWrapper> deviceControllerWrapperProvider;

  private final Provider<TerminalStatusManager> terminalStatusManagerProvider;

  public FirmwareStackTraceModule_ProvideFirmwareStackTraceObserverFactory(
      Provider<CoroutineScope> scopeProvider,
      Provider<FirmwareStackTraceRepository> firmwareStackTraceRepositoryProvider,
      Provider<StructuredEventLogger> structuredEventLoggerProvider,
      Provider<DeviceControllerWrapper> deviceControllerWrapperProvider,
      Provider<TerminalStatusManager> terminalStatusManagerProvider) {
    this.scopeProvider = scopeProvider;
    this.firmwareStackTraceRepositoryProvider = firmwareStackTraceRepositoryProvider;
    this.structuredEventLoggerProvider = structuredEventLoggerProvider;
    this.deviceControllerWrapperProvider = deviceControllerWrapperProvider;
    this.terminalStatusManagerProvider = terminalStatusManagerProvider;
  }

  @Override
  public FirmwareStackTraceObserver get() {
    // Java evaluates the arguments left to right, so the scope is resolved first and the status
    // manager last. If any provider throws, the later ones are not resolved and no observer is
    // built. Nothing is cached: each call asks the module again.
    return provideFirmwareStackTraceObserver(scopeProvider.get(), firmwareStackTraceRepositoryProvider.get(), structuredEventLoggerProvider.get(), deviceControllerWrapperProvider.get(), terminalStatusManagerProvider.get());
  }

  public static FirmwareStackTraceModule_ProvideFirmwareStackTraceObserverFactory create(
      Provider<CoroutineScope> scopeProvider,
      Provider<FirmwareStackTraceRepository> firmwareStackTraceRepositoryProvider,
      Provider<StructuredEventLogger> structuredEventLoggerProvider,
      Provider<DeviceControllerWrapper> deviceControllerWrapperProvider,
      Provider<TerminalStatusManager> terminalStatusManagerProvider) {
    return new FirmwareStackTraceModule_ProvideFirmwareStackTraceObserverFactory(scopeProvider, firmwareStackTraceRepositoryProvider, structuredEventLoggerProvider, deviceControllerWrapperProvider, terminalStatusManagerProvider);
  }

  public static FirmwareStackTraceObserver provideFirmwareStackTraceObserver(
      CoroutineScope scope, FirmwareStackTraceRepository firmwareStackTraceRepository,
      StructuredEventLogger structuredEventLogger,
      DeviceControllerWrapper deviceControllerWrapper,
      TerminalStatusManager terminalStatusManager) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(FirmwareStackTraceModule.INSTANCE.provideFirmwareStackTraceObserver(scope, firmwareStackTraceRepository, structuredEventLogger, deviceControllerWrapper, terminalStatusManager));
  }
}
