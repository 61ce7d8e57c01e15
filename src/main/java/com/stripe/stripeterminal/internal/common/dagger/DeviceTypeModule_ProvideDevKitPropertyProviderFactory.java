/*
 * Supplies a DevkitPropertyProvider to the dependency graph. On each get() it resolves the
 * ClientDeviceType from its provider, hands it to the DeviceTypeModule singleton and checks that
 * the result is not null.
 */
package com.stripe.stripeterminal.internal.common.dagger;

import com.stripe.core.device.ClientDeviceType;
import com.stripe.hardware.DevkitPropertyProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceTypeModule_ProvideDevKitPropertyProviderFactory implements Factory<DevkitPropertyProvider> {
  private final Provider<ClientDeviceType> clientDeviceTypeProvider;

  public DeviceTypeModule_ProvideDevKitPropertyProviderFactory(
      Provider<ClientDeviceType> clientDeviceTypeProvider) {
    this.clientDeviceTypeProvider = clientDeviceTypeProvider;
  }

  @Override
  public DevkitPropertyProvider get() {
    // The device type is resolved when get() is called, not at construction, so each call sees
    // whatever the provider returns at that moment. Nothing is cached here.
    return provideDevKitPropertyProvider(clientDeviceTypeProvider.get());
  }

  public static DeviceTypeModule_ProvideDevKitPropertyProviderFactory create(
      Provider<ClientDeviceType> clientDeviceTypeProvider) {
    return new DeviceTypeModule_ProvideDevKitPropertyProviderFactory(clientDeviceTypeProvider);
  }

  public static DevkitPropertyProvider provideDevKitPropertyProvider(
      ClientDeviceType clientDeviceType) {
    return Preconditions.checkNotNullFromProvides(DeviceTypeModule.INSTANCE.provideDevKitPropertyProvider(clientDeviceType));
  }
}
