/*
 * Supplies the ReaderFeatureFlags model by asking the FeatureFlagModule to derive it from a
 * FeatureFlagsRepository. The constructor stores the module and the repository provider. get()
 * resolves the repository and routes through the static providesReaderFeatureFlags, which can also
 * be called directly with a repository already in hand.
 */
package com.stripe.jvmcore.featureflag.dagger;

import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;
import com.stripe.proto.model.config.ReaderFeatureFlags;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureFlagModule_ProvidesReaderFeatureFlagsFactory implements Factory<ReaderFeatureFlags> {
  private final FeatureFlagModule module;

  private final Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider;

  public FeatureFlagModule_ProvidesReaderFeatureFlagsFactory(FeatureFlagModule module,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    this.module = module;
    this.featureFlagsRepositoryProvider = featureFlagsRepositoryProvider;
  }

  @Override
  public ReaderFeatureFlags get() {
    // Each call resolves the repository again and calls the module again; this factory caches
    // nothing.
    return providesReaderFeatureFlags(module, featureFlagsRepositoryProvider.get());
  }

  public static FeatureFlagModule_ProvidesReaderFeatureFlagsFactory create(FeatureFlagModule module,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    return new FeatureFlagModule_ProvidesReaderFeatureFlagsFactory(module, featureFlagsRepositoryProvider);
  }

  public static ReaderFeatureFlags providesReaderFeatureFlags(FeatureFlagModule module,
      FeatureFlagsRepository featureFlagsRepository) {
    // A null ReaderFeatureFlags from the module fails here with an exception instead of entering
    // the graph.
    return Preconditions.checkNotNullFromProvides(module.providesReaderFeatureFlags(featureFlagsRepository));
  }
}
