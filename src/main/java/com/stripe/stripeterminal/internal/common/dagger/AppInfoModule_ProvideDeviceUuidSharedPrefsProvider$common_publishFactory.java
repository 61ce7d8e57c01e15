/*
 * Supplies a DeviceUuidSharedPrefsProvider to Dagger from an AppInfoModule object passed in at
 * construction, not a singleton INSTANCE, together with an Android Context. get() resolves the
 * Context on each call and passes both to the static method. That method calls the module and
 * rejects a null result.
 */
package com.stripe.stripeterminal.internal.common.dagger;

import android.content.Context;

import com.stripe.stripeterminal.internal.common.deviceinfo.DeviceUuidSharedPrefsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppInfoModule_ProvideDeviceUuidSharedPrefsProvider$common_publishFactory implements Factory<DeviceUuidSharedPrefsProvider> {
  /**
   * The provide method is an instance method on AppInfoModule, so the factory must keep this
   * module reference for its whole life.
   */
  private final AppInfoModule module;

  private final Provider<Context> contextProvider;

  public AppInfoModule_ProvideDeviceUuidSharedPrefsProvider$common_publishFactory(
      AppInfoModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceUuidSharedPrefsProvider get() {
    // Only the Context is fetched per call; the module reference stays fixed.
    return provideDeviceUuidSharedPrefsProvider$common_publish(module, contextProvider.get());
  }

  public static AppInfoModule_ProvideDeviceUuidSharedPrefsProvider$common_publishFactory create(
      AppInfoModule module, Provider<Context> contextProvider) {
    return new AppInfoModule_ProvideDeviceUuidSharedPrefsProvider$common_publishFactory(module, contextProvider);
  }

  public static DeviceUuidSharedPrefsProvider provideDeviceUuidSharedPrefsProvider$common_publish(
      AppInfoModule instance, Context context) {
    // Calls the instance method on the module passed in, so a different module object can yield a
    // differently built provider. A null return raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceUuidSharedPrefsProvider$common_publish(context));
  }
}
