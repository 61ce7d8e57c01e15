/*
 * Supplies a FactoryImageHelper from the NotUpdaterFactoryImageHelperModule, which needs no other
 * dependencies. Both get() and direct callers go through the static provideFactoryImageHelper, and
 * the factory keeps only the module reference.
 */
package com.stripe.jvmcore.featureflag.dagger;

import com.stripe.jvmcore.factoryimage.FactoryImageHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotUpdaterFactoryImageHelperModule_ProvideFactoryImageHelperFactory implements Factory<FactoryImageHelper> {
  private final NotUpdaterFactoryImageHelperModule module;

  public NotUpdaterFactoryImageHelperModule_ProvideFactoryImageHelperFactory(
      NotUpdaterFactoryImageHelperModule module) {
    this.module = module;
  }

  @Override
  public FactoryImageHelper get() {
    return provideFactoryImageHelper(module);
  }

  public static NotUpdaterFactoryImageHelperModule_ProvideFactoryImageHelperFactory create(
      NotUpdaterFactoryImageHelperModule module) {
    return new NotUpdaterFactoryImageHelperModule_ProvideFactoryImageHelperFactory(module);
  }

  public static FactoryImageHelper provideFactoryImageHelper(
      NotUpdaterFactoryImageHelperModule module) {
    // Each call asks the module again, and a null helper raises an exception instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(module.provideFactoryImageHelper());
  }
}
