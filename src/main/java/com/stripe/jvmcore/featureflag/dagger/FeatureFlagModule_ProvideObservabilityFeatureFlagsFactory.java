/*
 * Turns a ReaderFeatureFlagsProvider into an ObservabilityFeatureFlags object by delegating to the
 * FeatureFlagModule. get() takes the provider's current instance and passes it to the static
 * provideObservabilityFeatureFlags, which direct callers can also use.
 */
package com.stripe.jvmcore.featureflag.dagger;

import com.stripe.jvmcore.featureflag.ReaderFeatureFlagsProvider;
import com.stripe.jvmcore.logging.ObservabilityFeatureFlags;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureFlagModule_ProvideObservabilityFeatureFlagsFactory implements Factory<ObservabilityFeatureFlags> {
  private final FeatureFlagModule module;

  private final Provider<ReaderFeatureFlagsProvider> featureFlagProvider;

  public FeatureFlagModule_ProvideObservabilityFeatureFlagsFactory(FeatureFlagModule module,
      Provider<ReaderFeatureFlagsProvider> featureFlagProvider) {
    this.module = module;
    this.featureFlagProvider = featureFlagProvider;
  }

  @Override
  public ObservabilityFeatureFlags get() {
    // No instance is held here, so every get() fetches the flags provider again and asks the
    // module again.
    return provideObservabilityFeatureFlags(module, featureFlagProvider.get());
  }

  public static FeatureFlagModule_ProvideObservabilityFeatureFlagsFactory create(
      FeatureFlagModule module, Provider<ReaderFeatureFlagsProvider> featureFlagProvider) {
    return new FeatureFlagModule_ProvideObservabilityFeatureFlagsFactory(module, featureFlagProvider);
  }

  public static ObservabilityFeatureFlags provideObservabilityFeatureFlags(
      FeatureFlagModule module, ReaderFeatureFlagsProvider featureFlagProvider) {
    // checkNotNullFromProvides throws if the module returns null, so consumers never receive a
    // null flags object.
    return Preconditions.checkNotNullFromProvides(module.provideObservabilityFeatureFlags(featureFlagProvider));
  }
}
