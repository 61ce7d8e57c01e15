/*
 * Supplies a DeviceInfoCache by calling provideDeviceInfoCache() on the BbposSdkModule instance
 * given at construction, and rejects a null result.
 */
package com.stripe.core.bbpos.dagger;

import com.stripe.core.bbpos.mappers.DeviceInfoCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BbposSdkModule_ProvideDeviceInfoCacheFactory implements Factory<DeviceInfoCache> {
  private final BbposSdkModule module;

  public BbposSdkModule_ProvideDeviceInfoCacheFactory(BbposSdkModule module) {
    this.module = module;
  }

  @Override
  public DeviceInfoCache get() {
    // Uses no providers, so whether repeated get() calls share one cache depends on the module's
    // method, not on this class.
    return provideDeviceInfoCache(module);
  }

  public static BbposSdkModule_ProvideDeviceInfoCacheFactory create(BbposSdkModule module) {
    return new BbposSdkModule_ProvideDeviceInfoCacheFactory(module);
  }

  public static DeviceInfoCache provideDeviceInfoCache(BbposSdkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceInfoCache());
  }
}
