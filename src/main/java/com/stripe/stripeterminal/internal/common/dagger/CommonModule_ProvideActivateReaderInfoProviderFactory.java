/*
 * Supplies a ReaderActivationInfoProvider to Dagger by calling provideActivateReaderInfoProvider
 * on a CommonModule object given at construction. The module method takes no arguments, so that
 * module object is the factory's only state.
 */
package com.stripe.stripeterminal.internal.common.dagger;

import com.stripe.stripeterminal.internal.common.activate.ReaderActivationInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideActivateReaderInfoProviderFactory implements Factory<ReaderActivationInfoProvider> {
  private final CommonModule module;

  public CommonModule_ProvideActivateReaderInfoProviderFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public ReaderActivationInfoProvider get() {
    // Calls the module on every get() instead of caching the result, so any reuse of one instance
    // is up to the module.
    return provideActivateReaderInfoProvider(module);
  }

  public static CommonModule_ProvideActivateReaderInfoProviderFactory create(CommonModule module) {
    return new CommonModule_ProvideActivateReaderInfoProviderFactory(module);
  }

  public static ReaderActivationInfoProvider provideActivateReaderInfoProvider(CommonModule instance) {
    // A null return becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideActivateReaderInfoProvider());
  }
}
