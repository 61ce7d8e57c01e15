/*
 * Exposes the SdkVersionInfo from a CommonModule instance to Dagger. Both get() and the static
 * provideSdkVersionInfo end in the module call and a null check on its result.
 */
package com.stripe.stripeterminal.internal.common.dagger;

import com.stripe.stripeterminal.internal.common.api.SdkVersionInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideSdkVersionInfoFactory implements Factory<SdkVersionInfo> {
  private final CommonModule module;

  public CommonModule_ProvideSdkVersionInfoFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public SdkVersionInfo get() {
    return provideSdkVersionInfo(module);
  }

  public static CommonModule_ProvideSdkVersionInfoFactory create(CommonModule module) {
    // Each call creates a new factory bound to the given module, unlike the holder-based
    // no-argument factories.
    return new CommonModule_ProvideSdkVersionInfoFactory(module);
  }

  public static SdkVersionInfo provideSdkVersionInfo(CommonModule instance) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSdkVersionInfo());
  }
}
