/*
 * Pairs the KeyModule map key string with a field of FullScreenAdsViewModel's type.
 */
package com.garrotra.kiosk.ui.full_screen_ads;

public final class FullScreenAdsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FullScreenAdsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.garrotra.kiosk.ui.full_screen_ads.FullScreenAdsViewModel";
}
