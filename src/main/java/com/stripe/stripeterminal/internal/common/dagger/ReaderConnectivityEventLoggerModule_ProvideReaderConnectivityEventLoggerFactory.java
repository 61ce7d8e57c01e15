/*
 * Builds a ReaderConnectivityEventLogger from four inputs: the terminal status manager, the
 * Bluetooth device name repository, a structured event logger and a coroutine scope. The
 * constructor keeps the four providers. get() resolves them and hands the values through the
 * static provide method to the ReaderConnectivityEventLoggerModule singleton, and that method
 * rejects null. In this factory the scope comes last in every parameter list, while in the
 * firmware stack trace observer factory it comes first.
 */
package com.stripe.stripeterminal.internal.common.dagger;

import com.stripe.loggingmodels.StructuredEventLogger;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.internal.common.log.ReaderConnectivityEventLogger;
import com.stripe.stripeterminal.internal.common.storage.BluetoothDeviceNameRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ReaderConnectivityEventLoggerModule_ProvideReaderConnectivityEventLoggerFactory implements Factory<ReaderConnectivityEventLogger> {
  /**
   * The dependencies are held as providers, so none of the four is created before get() runs.
   */
  private final Provider<TerminalStatusManager> terminalStatusManagerProvider;

  private final Provider<BluetoothDeviceNameRepository> bluetoothDeviceNameRepositoryProvider;

  private final Provider<StructuredEventLogger> structuredEventLoggerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public ReaderConnectivityEventLoggerModule_ProvideReaderConnectivityEventLoggerFactory(
      Provider<TerminalStatusManager> terminalStatusManagerProvider,
      Provider<BluetoothDeviceNameRepository> bluetoothDeviceNameRepositoryProvider,
      Provider<StructuredEventLogger> structuredEventLoggerProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.terminalStatusManagerProvider = terminalStatusManagerProvider;
    this.bluetoothDeviceNameRepositoryProvider = bluetoothDeviceNameRepositoryProvider;
    this.structuredEventLoggerProvider = structuredEventLoggerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public ReaderConnectivityEventLogger get() {
    // Values are fetched in parameter order, status manager first and scope last, and they must
    // line up with the parameters of provideReaderConnectivityEventLogger. The first provider that
    // throws stops the rest. Nothing is cached between calls, so each get() asks the module again.
    return provideReaderConnectivityEventLogger(terminalStatusManagerProvider.get(), bluetoothDeviceNameRepositoryProvider.get(), structuredEventLoggerProvider.get(), scopeProvider.get());
  }

  public static ReaderConnectivityEventLoggerModule_ProvideReaderConnectivityEventLoggerFactory create(
      Provider<TerminalStatusManager> terminalStatusManagerProvider,
      Provider<BluetoothDeviceNameRepository> bluetoothDeviceNameRepositoryProvider,
      Provider<StructuredEventLogger> structuredEventLoggerProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ReaderConnectivityEventLoggerModule_ProvideReaderConnectivityEventLoggerFactory(terminalStatusManagerProvider, bluetoothDeviceNameRepositoryProvider, structuredEventLoggerProvider, scopeProvider);
  }

  public static ReaderConnectivityEventLogger provideReaderConnectivityEventLogger(
      TerminalStatusManager terminalStatusManager,
      BluetoothDeviceNameRepository bluetoothDeviceNameRepository,
      StructuredEventLogger structuredEventLogger, CoroutineScope scope) {
    // checkNotNullFromProvides throws NullPointerException if the module yields null, so a null
    // logger never reaches the graph.
    return Preconditions.checkNotNullFromProvides(ReaderConnectivityEventLoggerModule.INSTANCE.provideReaderConnectivityEventLogger(terminalStatusManager, bluetoothDeviceNameRepository, structuredEventLogger, scope));
  }
}
