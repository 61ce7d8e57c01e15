/*
 * Pairs the KeyModule map key string with a field of LoginViewModel's type.
 */
package com.garrotra.kiosk.ui.login;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "com.garrotra.kiosk.ui.login.LoginViewModel";
}
