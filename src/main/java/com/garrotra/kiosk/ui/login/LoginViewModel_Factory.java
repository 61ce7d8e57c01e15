/*
 * Creates LoginViewModel objects for Dagger from a GetLoginUseCase provider and a DataStoreManager
 * provider. Each get call resolves both and forwards them to newInstance, which can also be used
 * directly with existing values.
 */
package com.garrotra.kiosk.ui.login;

import com.garrotra.kiosk.data.local.DataStoreManager;
import com.garrotra.kiosk.network.usecase.GetLoginUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<GetLoginUseCase> getLoginUseCaseProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public LoginViewModel_Factory(Provider<GetLoginUseCase> getLoginUseCaseProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.getLoginUseCaseProvider = getLoginUseCaseProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public LoginViewModel get() {
    // The login use case is resolved before the data store manager, matching the view model's
    // constructor order.
    return newInstance(getLoginUseCaseProvider.get(), dataStoreManagerProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<GetLoginUseCase> getLoginUseCaseProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new LoginViewModel_Factory(getLoginUseCaseProvider, dataStoreManagerProvider);
  }

  public static LoginViewModel newInstance(GetLoginUseCase getLoginUseCase,
      DataStoreManager dataStoreManager) {
    return new LoginViewModel(getLoginUseCase, dataStoreManager);
  }
}
