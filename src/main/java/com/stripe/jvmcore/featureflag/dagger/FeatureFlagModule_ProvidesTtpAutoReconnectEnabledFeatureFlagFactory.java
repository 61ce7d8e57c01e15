/*
 * Provides the auto-reconnect Boolean flag by passing a ReaderFeatureFlagsProvider to the
 * FeatureFlagModule. get() resolves the provider and defers to the static method, which returns a
 * primitive boolean that get() then boxes.
 */
package com.stripe.jvmcore.featureflag.dagger;

import com.stripe.jvmcore.featureflag.ReaderFeatureFlagsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureFlagModule_ProvidesTtpAutoReconnectEnabledFeatureFlagFactory implements Factory<Boolean> {
  private final FeatureFlagModule module;

  private final Provider<ReaderFeatureFlagsProvider> featureFlagsProvider;

  public FeatureFlagModule_ProvidesTtpAutoReconnectEnabledFeatureFlagFactory(
      FeatureFlagModule module,
      Provider<ReaderFeatureFlagsProvider> featureFlagsProvider) {
    this.module = module;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public Boolean get() {
    // The flag is evaluated again on every call, because nothing is stored between calls.
    return providesTtpAutoReconnectEnabledFeatureFlag(module, featureFlagsProvider.get());
  }

  public static FeatureFlagModule_ProvidesTtpAutoReconnectEnabledFeatureFlagFactory create(
      FeatureFlagModule module,
      Provider<ReaderFeatureFlagsProvider> featureFlagsProvider) {
    return new FeatureFlagModule_ProvidesTtpAutoReconnectEnabledFeatureFlagFactory(module, featureFlagsProvider);
  }

  public static boolean providesTtpAutoReconnectEnabledFeatureFlag(FeatureFlagModule module,
      ReaderFeatureFlagsProvider featureFlags) {
    // No null check is applied, since the module method returns a primitive.
    return module.providesTtpAutoReconnectEnabledFeatureFlag(featureFlags);
  }
}
