/*
 * Creates FullScreenAdsViewModel objects for Dagger from a single DataStoreManager provider. get
 * resolves that provider each time and hands the result to newInstance, which can also be called
 * directly with an existing manager.
 */
package com.garrotra.kiosk.ui.full_screen_ads;

import com.garrotra.kiosk.data.local.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FullScreenAdsViewModel_Factory implements Factory<FullScreenAdsViewModel> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public FullScreenAdsViewModel_Factory(Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public FullScreenAdsViewModel get() {
    // Every call builds a new view model; whether they share one manager depends on how the
    // provider is scoped.
    return newInstance(dataStoreManagerProvider.get());
  }

  public static FullScreenAdsViewModel_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new FullScreenAdsViewModel_Factory(dataStoreManagerProvider);
  }

  public static FullScreenAdsViewModel newInstance(DataStoreManager dataStoreManager) {
    return new FullScreenAdsViewModel(dataStoreManager);
  }
}
