/*
 * Exposes a Boolean debug-logs flag that the FeatureFlagModule reads from a
 * FeatureFlagsRepository. get() fetches the repository from its provider and delegates to the
 * static method, which returns a primitive boolean.
 */
package com.stripe.jvmcore.featureflag.dagger;

import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory implements Factory<Boolean> {
  private final FeatureFlagModule module;

  private final Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider;

  public FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory(
      FeatureFlagModule module,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    this.module = module;
    this.featureFlagsRepositoryProvider = featureFlagsRepositoryProvider;
  }

  @Override
  public Boolean get() {
    // The primitive from the static method is autoboxed to Boolean here. Each call reads the
    // repository provider again, so the value is worked out fresh on every get().
    return providesDebugLogsShouldBeSentToSplunkFeatureFlag(module, featureFlagsRepositoryProvider.get());
  }

  public static FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory create(
      FeatureFlagModule module,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    return new FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory(module, featureFlagsRepositoryProvider);
  }

  /**
   * Unlike the factories that return objects, this one has no null check, because a primitive
   * boolean cannot be null.
   */
  public static boolean providesDebugLogsShouldBeSentToSplunkFeatureFlag(
      FeatureFlagModule module, FeatureFlagsRepository featureFlagsRepository) {
    return module.providesDebugLogsShouldBeSentToSplunkFeatureFlag(featureFlagsRepository);
  }
}
