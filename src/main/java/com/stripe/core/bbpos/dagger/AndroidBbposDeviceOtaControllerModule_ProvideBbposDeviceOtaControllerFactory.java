/*
 * Supplies a BbposDeviceOtaController to Dagger by taking a BBDeviceOTAController from its
 * provider and passing it to the module's shared INSTANCE, which does the building; this class
 * only wires the provider and adds a null check.
 */
package com.stripe.core.bbpos.dagger;

import com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController;
import com.stripe.core.bbpos.BbposDeviceOtaController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidBbposDeviceOtaControllerModule_ProvideBbposDeviceOtaControllerFactory implements Factory<BbposDeviceOtaController> {
  private final Provider<BBDeviceOTAController> controllerProvider;

  public AndroidBbposDeviceOtaControllerModule_ProvideBbposDeviceOtaControllerFactory(
      Provider<BBDeviceOTAController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public BbposDeviceOtaController get() {
    // The BBDeviceOTAController provider is resolved on every get(), with no caching in this
    // factory.
    return provideBbposDeviceOtaController(controllerProvider.get());
  }

  public static AndroidBbposDeviceOtaControllerModule_ProvideBbposDeviceOtaControllerFactory create(
      Provider<BBDeviceOTAController> controllerProvider) {
    return new AndroidBbposDeviceOtaControllerModule_ProvideBbposDeviceOtaControllerFactory(controllerProvider);
  }

  public static BbposDeviceOtaController provideBbposDeviceOtaController(
      BBDeviceOTAController controller) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, instead
    // of passing null on to the caller.
    return Preconditions.checkNotNullFromProvides(AndroidBbposDeviceOtaControllerModule.INSTANCE.provideBbposDeviceOtaController(controller));
  }
}
