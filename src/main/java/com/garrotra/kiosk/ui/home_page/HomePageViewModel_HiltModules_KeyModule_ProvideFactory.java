/*
 * Wraps KeyModule's constant true entry in a stateless Dagger factory, which create returns as a
 * single lazily built instance.
 */
package com.garrotra.kiosk.ui.home_page;

import dagger.internal.Factory;

public final class HomePageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true so it satisfies Factory<Boolean>.
    return provide();
  }

  public static HomePageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomePageViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final HomePageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomePageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
