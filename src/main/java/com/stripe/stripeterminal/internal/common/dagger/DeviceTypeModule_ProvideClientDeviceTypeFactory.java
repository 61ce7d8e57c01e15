/*
 * Turns a ClientDeviceTypeProvider into the ClientDeviceType value that Dagger injects. get()
 * resolves the provider object, DeviceTypeModule.INSTANCE derives the type from it, and a null
 * result is rejected.
 */
package com.stripe.stripeterminal.internal.common.dagger;

import com.stripe.core.device.ClientDeviceType;
import com.stripe.core.device.ClientDeviceTypeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceTypeModule_ProvideClientDeviceTypeFactory implements Factory<ClientDeviceType> {
  /**
   * This is the javax.inject Provider wrapper around the ClientDeviceTypeProvider dependency;
   * calling get() on this field yields the dependency object.
   */
  private final Provider<ClientDeviceTypeProvider> clientDeviceTypeProvider;

  public DeviceTypeModule_ProvideClientDeviceTypeFactory(
      Provider<ClientDeviceTypeProvider> clientDeviceTypeProvider) {
    this.clientDeviceTypeProvider = clientDeviceTypeProvider;
  }

  @Override
  public ClientDeviceType get() {
    // The device type is worked out again through the module on each get() call; this factory does
    // not store it.
    return provideClientDeviceType(clientDeviceTypeProvider.get());
  }

  public static DeviceTypeModule_ProvideClientDeviceTypeFactory create(
      Provider<ClientDeviceTypeProvider> clientDeviceTypeProvider) {
    return new DeviceTypeModule_ProvideClientDeviceTypeFactory(clientDeviceTypeProvider);
  }

  public static ClientDeviceType provideClientDeviceType(
      ClientDeviceTypeProvider clientDeviceTypeProvider) {
    // A NullPointerException is thrown if the module returns null instead of a device type.
    return Preconditions.checkNotNullFromProvides(DeviceTypeModule.INSTANCE.provideClientDeviceType(clientDeviceTypeProvider));
  }
}
