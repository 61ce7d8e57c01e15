/*
 * Supplies a FeatureFlagsRepository to Dagger by taking a SharedPrefs and a FactoryImageHelper
 * from their providers and handing both to the FeatureFlagModule. The constructor only stores the
 * module and the two providers, and all work happens in get(). get() delegates to the static
 * provideFeatureFlagsRepository, which callers that already hold both instances can call directly
 * without going through the providers.
 */
package com.stripe.jvmcore.featureflag.dagger;

import com.stripe.jvmcore.factoryimage.FactoryImageHelper;
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;
import com.stripe.jvmcore.storage.SharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureFlagModule_ProvideFeatureFlagsRepositoryFactory implements Factory<FeatureFlagsRepository> {
  private final FeatureFlagModule module;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  private final Provider<FactoryImageHelper> factoryImageHelperProvider;

  public FeatureFlagModule_ProvideFeatureFlagsRepositoryFactory(FeatureFlagModule module,
      Provider<SharedPrefs> sharedPrefsProvider,
      Provider<FactoryImageHelper> factoryImageHelperProvider) {
    this.module = module;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.factoryImageHelperProvider = factoryImageHelperProvider;
  }

  @Override
  public FeatureFlagsRepository get() {
    // Java evaluates arguments left to right, so SharedPrefs is fetched before FactoryImageHelper.
    // Nothing is cached, so each call asks both providers again and calls the module again.
    return provideFeatureFlagsRepository(module, sharedPrefsProvider.get(), factoryImageHelperProvider.get());
  }

  public static FeatureFlagModule_ProvideFeatureFlagsRepositoryFactory create(FeatureFlagModule module,
      Provider<SharedPrefs> sharedPrefsProvider,
      Provider<FactoryImageHelper> factoryImageHelperProvider) {
    return new FeatureFlagModule_ProvideFeatureFlagsRepositoryFactory(module, sharedPrefsProvider, factoryImageHelperProvider);
  }

  public static FeatureFlagsRepository provideFeatureFlagsRepository(FeatureFlagModule module,
      SharedPrefs sharedPrefs, FactoryImageHelper factoryImageHelper) {
    // If the module returns null, an exception is thrown here instead of null reaching the graph.
    return Preconditions.checkNotNullFromProvides(module.provideFeatureFlagsRepository(sharedPrefs, factoryImageHelper));
  }
}
