/*
 * Produces MenuListUseCase objects: get() obtains a MenuListRepo from the stored provider and
 * passes it to newInstance, the one place the constructor is called, giving a new use case each
 * time.
 */
package com.garrotra.kiosk.network.usecase;

import com.garrotra.kiosk.network.repo.MenuListRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MenuListUseCase_Factory implements Factory<MenuListUseCase> {
  private final Provider<MenuListRepo> repoProvider;

  public MenuListUseCase_Factory(Provider<MenuListRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public MenuListUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static MenuListUseCase_Factory create(Provider<MenuListRepo> repoProvider) {
    return new MenuListUseCase_Factory(repoProvider);
  }

  // Usable without a provider when a repo is already at hand.
  public static MenuListUseCase newInstance(MenuListRepo repo) {
    return new MenuListUseCase(repo);
  }
}
