/*
 * Makes PullDataUseCase objects from a PullDataRepo provider; get() resolves the repo and
 * delegates to newInstance, so the provider path and direct calls both construct through one
 * static method.
 */
package com.garrotra.kiosk.network.usecase;

import com.garrotra.kiosk.network.repo.PullDataRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PullDataUseCase_Factory implements Factory<PullDataUseCase> {
  private final Provider<PullDataRepo> repoProvider;

  public PullDataUseCase_Factory(Provider<PullDataRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PullDataUseCase get() {
    return newInstance(repoProvider.get());
  }

  // Static entry point equivalent to calling the public constructor.
  public static PullDataUseCase_Factory create(Provider<PullDataRepo> repoProvider) {
    return new PullDataUseCase_Factory(repoProvider);
  }

  public static PullDataUseCase newInstance(PullDataRepo repo) {
    return new PullDataUseCase(repo);
  }
}
