/*
 * Ties the ViewOrderViewModel type to the class name used as the binds-entry map key.
 */
package com.garrotra.kiosk.ui.view_order;

public final class ViewOrderViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ViewOrderViewModel keepFieldType;

  public static String lazyClassKeyName = "com.garrotra.kiosk.ui.view_order.ViewOrderViewModel";
}
