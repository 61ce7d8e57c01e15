/*
 * Builds ViewOrderViewModel instances for Dagger from a single stored provider; each get() call
 * asks that provider for a DataStoreManager and passes it to newInstance, which calls the
 * constructor directly.
 */
package com.garrotra.kiosk.ui.view_order;

import com.garrotra.kiosk.data.local.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ViewOrderViewModel_Factory implements Factory<ViewOrderViewModel> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public ViewOrderViewModel_Factory(Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public ViewOrderViewModel get() {
    // The provider is queried on every call, not once at construction.
    return newInstance(dataStoreManagerProvider.get());
  }

  public static ViewOrderViewModel_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new ViewOrderViewModel_Factory(dataStoreManagerProvider);
  }

  public static ViewOrderViewModel newInstance(DataStoreManager dataStoreManager) {
    return new ViewOrderViewModel(dataStoreManager);
  }
}
