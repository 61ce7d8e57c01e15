/*
 * Creates BusinessListViewModel objects from three dependencies: a BusinessListUseCase, a
 * GetLoginUseCase and a DataStoreManager. One provider is stored per dependency; get() resolves
 * all three in that fixed order and passes them to newInstance, the only place the constructor is
 * called, so each get() returns a new view model. create is a static alias for the constructor.
 */
package com.garrotra.kiosk.ui.business_list;

import com.garrotra.kiosk.data.local.DataStoreManager;
import com.garrotra.kiosk.network.usecase.BusinessListUseCase;
import com.garrotra.kiosk.network.usecase.GetLoginUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BusinessListViewModel_Factory implements Factory<BusinessListViewModel> {
  private final Provider<BusinessListUseCase> businessListUseCaseProvider;

  private final Provider<GetLoginUseCase> getLoginUseCaseProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public BusinessListViewModel_Factory(Provider<BusinessListUseCase> businessListUseCaseProvider,
      Provider<GetLoginUseCase> getLoginUseCaseProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.businessListUseCaseProvider = businessListUseCaseProvider;
    this.getLoginUseCaseProvider = getLoginUseCaseProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public BusinessListViewModel get() {
    // Every get() resolves each provider again, so any sharing of the use cases or data store
    // comes from how those providers are bound, not from this class.
    return newInstance(businessListUseCaseProvider.get(), getLoginUseCaseProvider.get(), dataStoreManagerProvider.get());
  }

  public static BusinessListViewModel_Factory create(
      Provider<BusinessListUseCase> businessListUseCaseProvider,
      Provider<GetLoginUseCase> getLoginUseCaseProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new BusinessListViewModel_Factory(businessListUseCaseProvider, getLoginUseCaseProvider, dataStoreManagerProvider);
  }

  public static BusinessListViewModel newInstance(BusinessListUseCase businessListUseCase,
      GetLoginUseCase getLoginUseCase, DataStoreManager dataStoreManager) {
    return new BusinessListViewModel(businessListUseCase, getLoginUseCase, dataStoreManager);
  }
}
