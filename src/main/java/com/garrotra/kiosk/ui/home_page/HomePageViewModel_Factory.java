/*
 * Creates HomePageViewModel objects for Dagger from four providers: a printer helper, a login use
 * case, a menu list use case and a DataStoreManager. The constructor only stores the providers,
 * and nothing is resolved until get, which pulls one value from each and passes them to
 * newInstance. create and newInstance are static entry points: the first wraps providers, and the
 * second builds a view model from values already in hand.
 */
package com.garrotra.kiosk.ui.home_page;

import com.garrotra.kiosk.data.local.DataStoreManager;
import com.garrotra.kiosk.network.usecase.GetLoginUseCase;
import com.garrotra.kiosk.network.usecase.MenuListUseCase;
import com.garrotra.kiosk.printer.Post80PrinterHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomePageViewModel_Factory implements Factory<HomePageViewModel> {
  private final Provider<Post80PrinterHelper> printerHelperProvider;

  private final Provider<GetLoginUseCase> getLoginUseCaseProvider;

  private final Provider<MenuListUseCase> menuListUseCaseProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public HomePageViewModel_Factory(Provider<Post80PrinterHelper> printerHelperProvider,
      Provider<GetLoginUseCase> getLoginUseCaseProvider,
      Provider<MenuListUseCase> menuListUseCaseProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.printerHelperProvider = printerHelperProvider;
    this.getLoginUseCaseProvider = getLoginUseCaseProvider;
    this.menuListUseCaseProvider = menuListUseCaseProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public HomePageViewModel get() {
    // Providers are resolved in the order of the view model's constructor parameters. If one
    // throws, the providers after it are never called.
    return newInstance(printerHelperProvider.get(), getLoginUseCaseProvider.get(), menuListUseCaseProvider.get(), dataStoreManagerProvider.get());
  }

  public static HomePageViewModel_Factory create(
      Provider<Post80PrinterHelper> printerHelperProvider,
      Provider<GetLoginUseCase> getLoginUseCaseProvider,
      Provider<MenuListUseCase> menuListUseCaseProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new HomePageViewModel_Factory(printerHelperProvider, getLoginUseCaseProvider, menuListUseCaseProvider, dataStoreManagerProvider);
  }

  public static HomePageViewModel newInstance(Post80PrinterHelper printerHelper,
      GetLoginUseCase getLoginUseCase, MenuListUseCase menuListUseCase,
      DataStoreManager dataStoreManager) {
    return new HomePageViewModel(printerHelper, getLoginUseCase, menuListUseCase, dataStoreManager);
  }
}
