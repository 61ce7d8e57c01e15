/*
 * Builds a SupportedUsbDevicesProvider for Dagger from an AndroidUsbManager, the same type that
 * BbposDiscoveryModule_ProvideAndroidUsbManagerFactory produces. get() resolves that manager, and
 * BbposDiscoveryModule.INSTANCE builds the result, which is then null-checked.
 */
package com.stripe.stripeterminal.internal.common.dagger;

import com.stripe.stripeterminal.internal.common.discovery.AndroidUsbManager;
import com.stripe.stripeterminal.internal.common.usb.SupportedUsbDevicesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposDiscoveryModule_ProvideSupportedUsbDevicesProviderFactory implements Factory<SupportedUsbDevicesProvider> {
  /**
   * Despite the field name, this field supplies the AndroidUsbManager wrapper type, not the
   * platform UsbManager.
   */
  private final Provider<AndroidUsbManager> usbManagerProvider;

  public BbposDiscoveryModule_ProvideSupportedUsbDevicesProviderFactory(
      Provider<AndroidUsbManager> usbManagerProvider) {
    this.usbManagerProvider = usbManagerProvider;
  }

  @Override
  public SupportedUsbDevicesProvider get() {
    // Resolves the manager on every call, so each call goes back to the module for a result.
    return provideSupportedUsbDevicesProvider(usbManagerProvider.get());
  }

  public static BbposDiscoveryModule_ProvideSupportedUsbDevicesProviderFactory create(
      Provider<AndroidUsbManager> usbManagerProvider) {
    return new BbposDiscoveryModule_ProvideSupportedUsbDevicesProviderFactory(usbManagerProvider);
  }

  public static SupportedUsbDevicesProvider provideSupportedUsbDevicesProvider(
      AndroidUsbManager usbManager) {
    // Only the module's return value is null-checked; the usbManager argument passes through to
    // the module as given.
    return Preconditions.checkNotNullFromProvides(BbposDiscoveryModule.INSTANCE.provideSupportedUsbDevicesProvider(usbManager));
  }
}
