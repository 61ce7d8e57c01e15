/*
 * Supplies a ReaderPlatformDeviceInfo built from a TerminalStatusManager and a
 * CotsHardwareProvider, both resolved from their providers on each get(). The module is reached
 * through its static INSTANCE. The static provide method delegates to it and turns a null result
 * into a NullPointerException.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.internal.common.deviceinfo.CotsHardwareProvider;
import com.stripe.stripeterminal.internal.common.deviceinfo.ReaderPlatformDeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkPlatformDeviceInfoModule_ProvideReaderPlatformDeviceInfo$sdkmanager_publishFactory implements Factory<ReaderPlatformDeviceInfo> {
  private final Provider<TerminalStatusManager> statusManagerProvider;

  /**
   * Despite its name, this field holds a Provider. The CotsHardwareProvider itself is only
   * obtained by calling get() on it.
   */
  private final Provider<CotsHardwareProvider> cotsHardwareProvider;

  public SdkPlatformDeviceInfoModule_ProvideReaderPlatformDeviceInfo$sdkmanager_publishFactory(
      Provider<TerminalStatusManager> statusManagerProvider,
      Provider<CotsHardwareProvider> cotsHardwareProvider) {
    this.statusManagerProvider = statusManagerProvider;
    this.cotsHardwareProvider = cotsHardwareProvider;
  }

  @Override
  public ReaderPlatformDeviceInfo get() {
    // Resolves the status manager first, then the hardware provider. Nothing is kept between
    // calls.
    return provideReaderPlatformDeviceInfo$sdkmanager_publish(statusManagerProvider.get(), cotsHardwareProvider.get());
  }

  public static SdkPlatformDeviceInfoModule_ProvideReaderPlatformDeviceInfo$sdkmanager_publishFactory create(
      Provider<TerminalStatusManager> statusManagerProvider,
      Provider<CotsHardwareProvider> cotsHardwareProvider) {
    return new SdkPlatformDeviceInfoModule_ProvideReaderPlatformDeviceInfo$sdkmanager_publishFactory(statusManagerProvider, cotsHardwareProvider);
  }

  public static ReaderPlatformDeviceInfo provideReaderPlatformDeviceInfo$sdkmanager_publish(
      TerminalStatusManager statusManager, CotsHardwareProvider cotsHardwareProvider) {
    // checkNotNullFromProvides guarantees a non-null ReaderPlatformDeviceInfo or throws.
    return Preconditions.checkNotNullFromProvides(SdkPlatformDeviceInfoModule.INSTANCE.provideReaderPlatformDeviceInfo$sdkmanager_publish(statusManager, cotsHardwareProvider));
  }
}
