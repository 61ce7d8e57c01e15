/*
 * Builds a ProxyResourceRepository from a RemoteReaderResourceRepository and a
 * DirectResourceRepositoryRouter, each resolved from its provider when get() runs. The router is
 * passed into the module method's parameter named directResourceRepository. The module is reached
 * through its static INSTANCE, and a null result becomes a NullPointerException.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.internal.common.resourcerepository.DirectResourceRepositoryRouter;
import com.stripe.stripeterminal.internal.common.resourcerepository.ProxyResourceRepository;
import com.stripe.stripeterminal.internal.common.resourcerepository.RemoteReaderResourceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourceRepositoryModule_ProvideProxyResourceRepositoryFactory implements Factory<ProxyResourceRepository> {
  private final Provider<RemoteReaderResourceRepository> remoteReaderResourceRepositoryProvider;

  private final Provider<DirectResourceRepositoryRouter> directResourceRepositoryProvider;

  public ResourceRepositoryModule_ProvideProxyResourceRepositoryFactory(
      Provider<RemoteReaderResourceRepository> remoteReaderResourceRepositoryProvider,
      Provider<DirectResourceRepositoryRouter> directResourceRepositoryProvider) {
    this.remoteReaderResourceRepositoryProvider = remoteReaderResourceRepositoryProvider;
    this.directResourceRepositoryProvider = directResourceRepositoryProvider;
  }

  @Override
  public ProxyResourceRepository get() {
    // Resolves the remote repository before the direct router. Each call requests both again and
    // keeps neither.
    return provideProxyResourceRepository(remoteReaderResourceRepositoryProvider.get(), directResourceRepositoryProvider.get());
  }

  public static ResourceRepositoryModule_ProvideProxyResourceRepositoryFactory create(
      Provider<RemoteReaderResourceRepository> remoteReaderResourceRepositoryProvider,
      Provider<DirectResourceRepositoryRouter> directResourceRepositoryProvider) {
    return new ResourceRepositoryModule_ProvideProxyResourceRepositoryFactory(remoteReaderResourceRepositoryProvider, directResourceRepositoryProvider);
  }

  public static ProxyResourceRepository provideProxyResourceRepository(
      RemoteReaderResourceRepository remoteReaderResourceRepository,
      DirectResourceRepositoryRouter directResourceRepository) {
    // checkNotNullFromProvides throws if the module method returns null, so a null repository
    // never leaves this method.
    return Preconditions.checkNotNullFromProvides(ResourceRepositoryModule.INSTANCE.provideProxyResourceRepository(remoteReaderResourceRepository, directResourceRepository));
  }
}
