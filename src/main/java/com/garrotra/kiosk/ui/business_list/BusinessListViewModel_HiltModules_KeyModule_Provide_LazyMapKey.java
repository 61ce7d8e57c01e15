/*
 * Same key string as the BindsModule counterpart, here for KeyModule.provide; both must name
 * BusinessListViewModel's class exactly.
 */
package com.garrotra.kiosk.ui.business_list;

public final class BusinessListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garrotra.kiosk.ui.business_list.BusinessListViewModel";

  @SuppressWarnings("unused")
  static BusinessListViewModel keepFieldType;
}
