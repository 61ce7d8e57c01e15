/*
 * Supplies the ReactiveConfigurationListener from ReaderConfigurationModule.INSTANCE and checks
 * that it is not null. The binding takes no inputs, so one shared factory serves every caller.
 */
package com.stripe.hardware.reactive.dagger;

import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderConfigurationModule_ProvideReactiveConfigurationListener$wiringFactory implements Factory<ReactiveConfigurationListener> {
  @Override
  public ReactiveConfigurationListener get() {
    return provideReactiveConfigurationListener$wiring();
  }

  public static ReaderConfigurationModule_ProvideReactiveConfigurationListener$wiringFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReactiveConfigurationListener provideReactiveConfigurationListener$wiring() {
    return Preconditions.checkNotNullFromProvides(ReaderConfigurationModule.INSTANCE.provideReactiveConfigurationListener$wiring());
  }

  /**
   * The JVM initializes this holder, and so creates the single factory, only when create first
   * accesses it, and class initialization is thread-safe.
   */
  private static final class InstanceHolder {
    private static final ReaderConfigurationModule_ProvideReactiveConfigurationListener$wiringFactory INSTANCE = new ReaderConfigurationModule_ProvideReactiveConfigurationListener$wiringFactory();
  }
}
