/*
 * Produces a SimulatorMetadataProvider for Dagger by resolving one ApplicationInformationProvider
 * and passing it to SimulatedAdapterModule.INSTANCE. get() fetches the dependency on each call,
 * then the static method checks the module's result for null.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger;

import com.stripe.stripeterminal.internal.common.adapter.SimulatorMetadataProvider;
import com.stripe.terminal.appinfo.ApplicationInformationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SimulatedAdapterModule_ProvideSimulatorMetadataProviderFactory implements Factory<SimulatorMetadataProvider> {
  /**
   * Holds the javax.inject Provider wrapper; calling get() on it yields the
   * ApplicationInformationProvider object itself.
   */
  private final Provider<ApplicationInformationProvider> applicationInformationProvider;

  public SimulatedAdapterModule_ProvideSimulatorMetadataProviderFactory(
      Provider<ApplicationInformationProvider> applicationInformationProvider) {
    this.applicationInformationProvider = applicationInformationProvider;
  }

  @Override
  public SimulatorMetadataProvider get() {
    // Resolves the dependency at call time on every call, not once when the factory is
    // constructed.
    return provideSimulatorMetadataProvider(applicationInformationProvider.get());
  }

  public static SimulatedAdapterModule_ProvideSimulatorMetadataProviderFactory create(
      Provider<ApplicationInformationProvider> applicationInformationProvider) {
    // Builds a new factory around the given provider on each call.
    return new SimulatedAdapterModule_ProvideSimulatorMetadataProviderFactory(applicationInformationProvider);
  }

  public static SimulatorMetadataProvider provideSimulatorMetadataProvider(
      ApplicationInformationProvider applicationInformationProvider) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(SimulatedAdapterModule.INSTANCE.provideSimulatorMetadataProvider(applicationInformationProvider));
  }
}
