/*
 * Builds RegisterViewModel instances for Dagger by keeping two providers from construction and, on
 * each get() call, asking each for its current value and handing both to newInstance, which calls
 * the constructor directly.
 */
package com.garrotra.kiosk.ui.register_device;

import com.garrotra.kiosk.data.local.DataStoreManager;
import com.garrotra.kiosk.network.usecase.GetLoginUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  private final Provider<GetLoginUseCase> getLoginUseCaseProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public RegisterViewModel_Factory(Provider<GetLoginUseCase> getLoginUseCaseProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.getLoginUseCaseProvider = getLoginUseCaseProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public RegisterViewModel get() {
    // Argument order follows the constructor: the login use case comes first, the data store
    // manager second.
    return newInstance(getLoginUseCaseProvider.get(), dataStoreManagerProvider.get());
  }

  /**
   * Static entry point that wraps the given providers without calling them.
   */
  public static RegisterViewModel_Factory create(
      Provider<GetLoginUseCase> getLoginUseCaseProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new RegisterViewModel_Factory(getLoginUseCaseProvider, dataStoreManagerProvider);
  }

  public static RegisterViewModel newInstance(GetLoginUseCase getLoginUseCase,
      DataStoreManager dataStoreManager) {
    return new RegisterViewModel(getLoginUseCase, dataStoreManager);
  }
}
