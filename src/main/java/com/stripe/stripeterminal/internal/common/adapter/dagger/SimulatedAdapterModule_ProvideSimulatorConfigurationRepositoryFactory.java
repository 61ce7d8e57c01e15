/*
 * Gives Dagger the SimulatorConfigurationRepository from SimulatedAdapterModule.INSTANCE. The
 * module method takes no arguments, so the factory holds no providers and has no constructor
 * parameters.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger;

import com.stripe.stripeterminal.internal.common.adapter.SimulatorConfigurationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SimulatedAdapterModule_ProvideSimulatorConfigurationRepositoryFactory implements Factory<SimulatorConfigurationRepository> {
  @Override
  public SimulatorConfigurationRepository get() {
    return provideSimulatorConfigurationRepository();
  }

  public static SimulatedAdapterModule_ProvideSimulatorConfigurationRepositoryFactory create() {
    // Hands out the single holder instance rather than a new object, since a stateless factory can
    // be shared.
    return InstanceHolder.INSTANCE;
  }

  public static SimulatorConfigurationRepository provideSimulatorConfigurationRepository() {
    // A null from the module method turns into a NullPointerException here instead of reaching the
    // places it is injected.
    return Preconditions.checkNotNullFromProvides(SimulatedAdapterModule.INSTANCE.provideSimulatorConfigurationRepository());
  }

  private static final class InstanceHolder {
    private static final SimulatedAdapterModule_ProvideSimulatorConfigurationRepositoryFactory INSTANCE = new SimulatedAdapterModule_ProvideSimulatorConfigurationRepositoryFactory();
  }
}
