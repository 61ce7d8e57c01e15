/*
 * Supplies a Clock by asking the TimeModule instance given at construction. get() passes that
 * instance to provideClock, which throws NullPointerException if the module returns null.
 */
package com.stripe.time.dagger;

import com.stripe.time.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TimeModule_ProvideClockFactory implements Factory<Clock> {
  private final TimeModule module;

  public TimeModule_ProvideClockFactory(TimeModule module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    return provideClock(module);
  }

  public static TimeModule_ProvideClockFactory create(TimeModule module) {
    return new TimeModule_ProvideClockFactory(module);
  }

  public static Clock provideClock(TimeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideClock());
  }
}
