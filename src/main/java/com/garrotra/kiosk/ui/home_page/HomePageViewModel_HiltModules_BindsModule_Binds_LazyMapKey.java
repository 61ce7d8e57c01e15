/*
 * Pairs the BindsModule map key string with a field of HomePageViewModel's type.
 */
package com.garrotra.kiosk.ui.home_page;

public final class HomePageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static HomePageViewModel keepFieldType;

  public static String lazyClassKeyName = "com.garrotra.kiosk.ui.home_page.HomePageViewModel";
}
