/*
 * Creates BusinessListUseCase objects on demand: get() asks repoProvider for a BusinessListRepo
 * and hands it to newInstance, which calls the constructor, so each get() builds a new use case.
 */
package com.garrotra.kiosk.network.usecase;

import com.garrotra.kiosk.network.repo.BusinessListRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BusinessListUseCase_Factory implements Factory<BusinessListUseCase> {
  // Queried on every get(), not at construction time.
  private final Provider<BusinessListRepo> repoProvider;

  public BusinessListUseCase_Factory(Provider<BusinessListRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public BusinessListUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static BusinessListUseCase_Factory create(Provider<BusinessListRepo> repoProvider) {
    return new BusinessListUseCase_Factory(repoProvider);
  }

  public static BusinessListUseCase newInstance(BusinessListRepo repo) {
    return new BusinessListUseCase(repo);
  }
}
