/*
 * Declares the hook through which the activity component fills a MainActivity's injected members.
 */
package com.garrotra.kiosk.base;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
