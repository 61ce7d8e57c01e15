/*
 * Supplies a UsbPermissionReceiverManager built from an Android Context, the system UsbManager and
 * BuildValues. On each get() it resolves all three and delegates to the
 * UsbPermissionReceiverModule singleton.
 */
package com.stripe.stripeterminal.internal.common.dagger;

import android.content.Context;
import android.hardware.usb.UsbManager;

import com.stripe.core.device.BuildValues;
import com.stripe.stripeterminal.internal.common.usb.UsbPermissionReceiverManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UsbPermissionReceiverModule_ProvideUsbReceiverManagerFactory implements Factory<UsbPermissionReceiverManager> {
  /**
   * Context, UsbManager and BuildValues come from providers, so none of them is obtained until
   * get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UsbManager> usbManagerProvider;

  private final Provider<BuildValues> buildValuesProvider;

  public UsbPermissionReceiverModule_ProvideUsbReceiverManagerFactory(
      Provider<Context> contextProvider, Provider<UsbManager> usbManagerProvider,
      Provider<BuildValues> buildValuesProvider) {
    this.contextProvider = contextProvider;
    this.usbManagerProvider = usbManagerProvider;
    this.buildValuesProvider = buildValuesProvider;
  }

  @Override
  public UsbPermissionReceiverManager get() {
    // The context is resolved first, then the USB manager, then the build values. A failure in one
    // stops the later ones, and each call asks the module afresh.
    return provideUsbReceiverManager(contextProvider.get(), usbManagerProvider.get(), buildValuesProvider.get());
  }

  public static UsbPermissionReceiverModule_ProvideUsbReceiverManagerFactory create(
      Provider<Context> contextProvider, Provider<UsbManager> usbManagerProvider,
      Provider<BuildValues> buildValuesProvider) {
    return new UsbPermissionReceiverModule_ProvideUsbReceiverManagerFactory(contextProvider, usbManagerProvider, buildValuesProvider);
  }

  public static UsbPermissionReceiverManager provideUsbReceiverManager(Context context,
      UsbManager usbManager, BuildValues buildValues) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(UsbPermissionReceiverModule.INSTANCE.provideUsbReceiverManager(context, usbManager, buildValues));
  }
}
