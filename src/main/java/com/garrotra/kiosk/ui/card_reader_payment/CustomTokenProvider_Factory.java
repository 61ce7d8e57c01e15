/*
 * Builds CustomTokenProvider instances for Dagger. It holds one provider per constructor argument,
 * and each get call pulls a fresh value from every provider and passes them to newInstance.
 */
package com.garrotra.kiosk.ui.card_reader_payment;

import com.garrotra.kiosk.network.ApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CustomTokenProvider_Factory implements Factory<CustomTokenProvider> {
  private final Provider<String> businessIdProvider;

  private final Provider<String> sLocationIdProvider;

  private final Provider<ApiService> apiServiceProvider;

  public CustomTokenProvider_Factory(Provider<String> businessIdProvider,
      Provider<String> sLocationIdProvider, Provider<ApiService> apiServiceProvider) {
    this.businessIdProvider = businessIdProvider;
    this.sLocationIdProvider = sLocationIdProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CustomTokenProvider get() {
    // Values are read in constructor order: business id, then location id, then the API service.
    // Both ids are Strings, so swapping the two String providers would silently swap the ids.
    return newInstance(businessIdProvider.get(), sLocationIdProvider.get(), apiServiceProvider.get());
  }

  public static CustomTokenProvider_Factory create(Provider<String> businessIdProvider,
      Provider<String> sLocationIdProvider, Provider<ApiService> apiServiceProvider) {
    return new CustomTokenProvider_Factory(businessIdProvider, sLocationIdProvider, apiServiceProvider);
  }

  public static CustomTokenProvider newInstance(String businessId, String sLocationId,
      ApiService apiService) {
    return new CustomTokenProvider(businessId, sLocationId, apiService);
  }
}
