/*
 * Supplies KeyModule's key-set value as a Factory: get() boxes the boolean that KeyModule.provide
 * returns, always true, and create hands out one shared instance built lazily by the holder class
 * on first use.
 */
package com.garrotra.kiosk.ui.business_list;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BusinessListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BusinessListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BusinessListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BusinessListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BusinessListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
