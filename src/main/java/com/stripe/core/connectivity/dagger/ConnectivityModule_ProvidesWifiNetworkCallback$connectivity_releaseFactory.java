/*
 * Supplies a WifiNetworkCallback: on each get() it resolves a WifiManager and the appScope
 * CoroutineScope from their providers and hands them to ConnectivityModule's shared INSTANCE,
 * null-checking the result. The static provides method can be called directly when both objects
 * are already available.
 */
package com.stripe.core.connectivity.dagger;

import android.net.wifi.WifiManager;

import com.stripe.core.connectivity.wifi.WifiNetworkCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ConnectivityModule_ProvidesWifiNetworkCallback$connectivity_releaseFactory implements Factory<WifiNetworkCallback> {
  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  public ConnectivityModule_ProvidesWifiNetworkCallback$connectivity_releaseFactory(
      Provider<WifiManager> wifiManagerProvider, Provider<CoroutineScope> appScopeProvider) {
    this.wifiManagerProvider = wifiManagerProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public WifiNetworkCallback get() {
    // Both providers are resolved on every call and nothing is stored, so any caching lies with
    // the providers or the module.
    return providesWifiNetworkCallback$connectivity_release(wifiManagerProvider.get(), appScopeProvider.get());
  }

  public static ConnectivityModule_ProvidesWifiNetworkCallback$connectivity_releaseFactory create(
      Provider<WifiManager> wifiManagerProvider, Provider<CoroutineScope> appScopeProvider) {
    return new ConnectivityModule_ProvidesWifiNetworkCallback$connectivity_releaseFactory(wifiManagerProvider, appScopeProvider);
  }

  public static WifiNetworkCallback providesWifiNetworkCallback$connectivity_release(
      WifiManager wifiManager, CoroutineScope appScope) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ConnectivityModule.INSTANCE.providesWifiNetworkCallback$connectivity_release(wifiManager, appScope));
  }
}
