/*
 * Declares the injection hook for MyApplication that SingletonC in MyApplication_HiltComponents
 * implements.
 */
package com.garrotra.kiosk.base;

public interface MyApplication_GeneratedInjector {
  void injectMyApplication(MyApplication myApplication);
}
