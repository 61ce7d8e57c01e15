/*
 * Ties the RegisterViewModel type to the class name used as the binds-entry map key.
 */
package com.garrotra.kiosk.ui.register_device;

public final class RegisterViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RegisterViewModel keepFieldType;

  public static String lazyClassKeyName = "com.garrotra.kiosk.ui.register_device.RegisterViewModel";
}
