/*
 * Builds a RemoteReaderResourceRepository from a proxy remote reader controller, a connection
 * token repository, a network status source and a logger factory. Three of these dependencies are
 * resolved when get() runs. The NetworkStatus provider itself is forwarded instead, so the
 * repository can ask for a network status whenever it needs one rather than receiving a single
 * value fixed at construction. The module is reached through its static INSTANCE, and the static
 * provide method rejects a null result.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.stripeterminal.external.models.NetworkStatus;
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.ProxyRemoteReaderController;
import com.stripe.stripeterminal.internal.common.resourcerepository.RemoteReaderResourceRepository;
import com.stripe.stripeterminal.internal.common.tokenrepositories.ConnectionTokenRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourceRepositoryModule_ProvideRemoteReaderResourceRepositoryFactory implements Factory<RemoteReaderResourceRepository> {
  private final Provider<ProxyRemoteReaderController> proxyRemoteReaderControllerProvider;

  private final Provider<ConnectionTokenRepository> connectionTokenRepositoryProvider;

  /**
   * Kept as a provider and handed on unresolved, unlike the other three fields.
   */
  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  public ResourceRepositoryModule_ProvideRemoteReaderResourceRepositoryFactory(
      Provider<ProxyRemoteReaderController> proxyRemoteReaderControllerProvider,
      Provider<ConnectionTokenRepository> connectionTokenRepositoryProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    this.proxyRemoteReaderControllerProvider = proxyRemoteReaderControllerProvider;
    this.connectionTokenRepositoryProvider = connectionTokenRepositoryProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public RemoteReaderResourceRepository get() {
    // networkStatusProvider is passed without calling get(), because the provide method's
    // parameter is itself a Provider<NetworkStatus>. Passing a resolved NetworkStatus would not
    // match that signature.
    return provideRemoteReaderResourceRepository(proxyRemoteReaderControllerProvider.get(), connectionTokenRepositoryProvider.get(), networkStatusProvider, loggerFactoryProvider.get());
  }

  public static ResourceRepositoryModule_ProvideRemoteReaderResourceRepositoryFactory create(
      Provider<ProxyRemoteReaderController> proxyRemoteReaderControllerProvider,
      Provider<ConnectionTokenRepository> connectionTokenRepositoryProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    return new ResourceRepositoryModule_ProvideRemoteReaderResourceRepositoryFactory(proxyRemoteReaderControllerProvider, connectionTokenRepositoryProvider, networkStatusProvider, loggerFactoryProvider);
  }

  public static RemoteReaderResourceRepository provideRemoteReaderResourceRepository(
      ProxyRemoteReaderController proxyRemoteReaderController,
      ConnectionTokenRepository connectionTokenRepository,
      Provider<NetworkStatus> networkStatusProvider, LoggerFactory loggerFactory) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(ResourceRepositoryModule.INSTANCE.provideRemoteReaderResourceRepository(proxyRemoteReaderController, connectionTokenRepository, networkStatusProvider, loggerFactory));
  }
}
