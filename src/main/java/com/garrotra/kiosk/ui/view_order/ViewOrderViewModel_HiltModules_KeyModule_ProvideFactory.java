/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean; create() returns one shared
 * instance, and get() boxes the true result.
 */
package com.garrotra.kiosk.ui.view_order;

import dagger.internal.Factory;

public final class ViewOrderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ViewOrderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ViewOrderViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built only when create() first touches this holder class.
   */
  private static final class InstanceHolder {
    static final ViewOrderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewOrderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
