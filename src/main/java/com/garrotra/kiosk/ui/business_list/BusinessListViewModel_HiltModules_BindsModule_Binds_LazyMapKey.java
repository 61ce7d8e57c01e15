/*
 * Names the map key for BindsModule.binds as a string that must equal BusinessListViewModel's
 * fully qualified class name.
 */
package com.garrotra.kiosk.ui.business_list;

public final class BusinessListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garrotra.kiosk.ui.business_list.BusinessListViewModel";

  @SuppressWarnings("unused")
  static BusinessListViewModel keepFieldType;
}
