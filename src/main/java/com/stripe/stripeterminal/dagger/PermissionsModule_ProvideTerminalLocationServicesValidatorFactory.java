/*
 * Supplies a TerminalLocationServicesValidator by resolving a LocationManager from its provider
 * and passing it to the PermissionsModule instance this factory was built with. The static create
 * and provide methods let a caller build the factory or run the module method directly. Both paths
 * end in the same null check.
 */
package com.stripe.stripeterminal.dagger;

import android.location.LocationManager;

import com.stripe.stripeterminal.TerminalLocationServicesValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PermissionsModule_ProvideTerminalLocationServicesValidatorFactory implements
    Factory<TerminalLocationServicesValidator> {
  private final PermissionsModule module;

  private final Provider<LocationManager> locationManagerProvider;

  /**
   * Only stores the module instance and the provider. Nothing is resolved until get() runs.
   */
  public PermissionsModule_ProvideTerminalLocationServicesValidatorFactory(PermissionsModule module,
      Provider<LocationManager> locationManagerProvider) {
    this.module = module;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public TerminalLocationServicesValidator get() {
    // Resolves a LocationManager on every call and keeps no result, so each get() runs the module
    // method again.
    return provideTerminalLocationServicesValidator(module, locationManagerProvider.get());
  }

  public static PermissionsModule_ProvideTerminalLocationServicesValidatorFactory create(
      PermissionsModule module, Provider<LocationManager> locationManagerProvider) {
    return new PermissionsModule_ProvideTerminalLocationServicesValidatorFactory(module, locationManagerProvider);
  }

  public static TerminalLocationServicesValidator provideTerminalLocationServicesValidator(
      PermissionsModule instance, LocationManager locationManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of this factory never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideTerminalLocationServicesValidator(locationManager));
  }
}
