/*
 * Supplies a CotsHardwareProvider built from BuildValues by the SdkPlatformDeviceInfoModule, which
 * is reached through its static INSTANCE. get() resolves BuildValues from its provider on each
 * call and delegates to the static provide method, which throws a NullPointerException if the
 * module returns null.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.core.device.BuildValues;
import com.stripe.stripeterminal.internal.common.deviceinfo.CotsHardwareProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkPlatformDeviceInfoModule_ProvideCotsHardwareProvider$sdkmanager_publishFactory implements Factory<CotsHardwareProvider> {
  private final Provider<BuildValues> buildValuesProvider;

  public SdkPlatformDeviceInfoModule_ProvideCotsHardwareProvider$sdkmanager_publishFactory(
      Provider<BuildValues> buildValuesProvider) {
    this.buildValuesProvider = buildValuesProvider;
  }

  @Override
  public CotsHardwareProvider get() {
    // BuildValues is requested anew on every call, and the result is not cached here.
    return provideCotsHardwareProvider$sdkmanager_publish(buildValuesProvider.get());
  }

  public static SdkPlatformDeviceInfoModule_ProvideCotsHardwareProvider$sdkmanager_publishFactory create(
      Provider<BuildValues> buildValuesProvider) {
    return new SdkPlatformDeviceInfoModule_ProvideCotsHardwareProvider$sdkmanager_publishFactory(buildValuesProvider);
  }

  public static CotsHardwareProvider provideCotsHardwareProvider$sdkmanager_publish(
      BuildValues buildValues) {
    return Preconditions.checkNotNullFromProvides(SdkPlatformDeviceInfoModule.INSTANCE.provideCotsHardwareProvider$sdkmanager_publish(buildValues));
  }
}
