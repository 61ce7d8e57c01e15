/*
 * Supplies StackTraceCapabilities by resolving the current ReaderFeatureFlags and passing them to
 * the provideStackTraceCapabilities$sdk_release method of the BbposSdkModule instance held since
 * construction.
 */
package com.stripe.core.bbpos.dagger;

import com.stripe.core.bbpos.StackTraceCapabilities;
import com.stripe.proto.model.config.ReaderFeatureFlags;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposSdkModule_ProvideStackTraceCapabilities$sdk_releaseFactory implements Factory<StackTraceCapabilities> {
  private final BbposSdkModule module;

  /**
   * Resolved again on each get(), so the flags are read when a value is requested rather than when
   * the factory is built.
   */
  private final Provider<ReaderFeatureFlags> readerFeatureFlagsProvider;

  public BbposSdkModule_ProvideStackTraceCapabilities$sdk_releaseFactory(BbposSdkModule module,
      Provider<ReaderFeatureFlags> readerFeatureFlagsProvider) {
    this.module = module;
    this.readerFeatureFlagsProvider = readerFeatureFlagsProvider;
  }

  @Override
  public StackTraceCapabilities get() {
    return provideStackTraceCapabilities$sdk_release(module, readerFeatureFlagsProvider.get());
  }

  public static BbposSdkModule_ProvideStackTraceCapabilities$sdk_releaseFactory create(
      BbposSdkModule module, Provider<ReaderFeatureFlags> readerFeatureFlagsProvider) {
    // A static alternative to the constructor that stores the same module and provider.
    return new BbposSdkModule_ProvideStackTraceCapabilities$sdk_releaseFactory(module, readerFeatureFlagsProvider);
  }

  public static StackTraceCapabilities provideStackTraceCapabilities$sdk_release(
      BbposSdkModule instance, ReaderFeatureFlags readerFeatureFlags) {
    // Throws a NullPointerException through checkNotNullFromProvides when the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideStackTraceCapabilities$sdk_release(readerFeatureFlags));
  }
}
