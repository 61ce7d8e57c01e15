/*
 * Ties the SplashViewModel type to the class name used as key-entry map key.
 */
package com.garrotra.kiosk.ui.splash;

public final class SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SplashViewModel keepFieldType;

  public static String lazyClassKeyName = "com.garrotra.kiosk.ui.splash.SplashViewModel";
}
