/*
 * Exposes KeyModule's boolean entry as a Dagger factory. The factory keeps no state, so create
 * always returns one shared instance.
 */
package com.garrotra.kiosk.ui.full_screen_ads;

import dagger.internal.Factory;

public final class FullScreenAdsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FullScreenAdsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FullScreenAdsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built on first access of the holder class, which the JVM initialises once and thread-safely.
     */
    static final FullScreenAdsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FullScreenAdsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
