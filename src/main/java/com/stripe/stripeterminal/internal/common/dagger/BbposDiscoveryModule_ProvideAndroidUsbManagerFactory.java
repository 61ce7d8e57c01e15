/*
 * Wraps the Android platform UsbManager in the AndroidUsbManager type for Dagger. get() resolves
 * the platform UsbManager, BbposDiscoveryModule.INSTANCE builds the wrapper, and the result is
 * checked for null.
 */
package com.stripe.stripeterminal.internal.common.dagger;

import android.hardware.usb.UsbManager;

import com.stripe.stripeterminal.internal.common.discovery.AndroidUsbManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposDiscoveryModule_ProvideAndroidUsbManagerFactory implements Factory<AndroidUsbManager> {
  /**
   * Provider of the platform android.hardware.usb.UsbManager, which is a different type from the
   * AndroidUsbManager this factory returns.
   */
  private final Provider<UsbManager> usbManagerProvider;

  public BbposDiscoveryModule_ProvideAndroidUsbManagerFactory(
      Provider<UsbManager> usbManagerProvider) {
    this.usbManagerProvider = usbManagerProvider;
  }

  @Override
  public AndroidUsbManager get() {
    // Resolves the platform manager on each call before handing it to the module.
    return provideAndroidUsbManager(usbManagerProvider.get());
  }

  public static BbposDiscoveryModule_ProvideAndroidUsbManagerFactory create(
      Provider<UsbManager> usbManagerProvider) {
    return new BbposDiscoveryModule_ProvideAndroidUsbManagerFactory(usbManagerProvider);
  }

  public static AndroidUsbManager provideAndroidUsbManager(UsbManager usbManager) {
    // A null from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(BbposDiscoveryModule.INSTANCE.provideAndroidUsbManager(usbManager));
  }
}
