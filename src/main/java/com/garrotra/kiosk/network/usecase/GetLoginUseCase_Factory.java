/*
 * Supplies GetLoginUseCase objects: create wraps a LoginRepo provider, and get() resolves a repo
 * from it and builds the use case through newInstance, so each call yields a new object.
 */
package com.garrotra.kiosk.network.usecase;

import com.garrotra.kiosk.network.repo.LoginRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetLoginUseCase_Factory implements Factory<GetLoginUseCase> {
  private final Provider<LoginRepo> repoProvider;

  public GetLoginUseCase_Factory(Provider<LoginRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetLoginUseCase get() {
    // The repo is looked up only when get() runs, never in the constructor.
    return newInstance(repoProvider.get());
  }

  public static GetLoginUseCase_Factory create(Provider<LoginRepo> repoProvider) {
    return new GetLoginUseCase_Factory(repoProvider);
  }

  public static GetLoginUseCase newInstance(LoginRepo repo) {
    return new GetLoginUseCase(repo);
  }
}
