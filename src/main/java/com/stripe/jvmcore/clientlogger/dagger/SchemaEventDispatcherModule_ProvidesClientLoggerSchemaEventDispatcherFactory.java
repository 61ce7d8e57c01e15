/*
 * Builds the Dispatcher for LogEvent through SchemaEventDispatcherModule.INSTANCE and checks that
 * the result is not null. The ClientLoggerApi, the io dispatcher and the log writer are resolved
 * on every get. Network availability stays a Provider, so the dispatcher can query it itself.
 */
package com.stripe.jvmcore.clientlogger.dagger;

import com.stripe.jvmcore.batchdispatcher.Dispatcher;
import com.stripe.logwriter.LogWriter;
import com.stripe.proto.api.gator.LogEvent;
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SchemaEventDispatcherModule_ProvidesClientLoggerSchemaEventDispatcherFactory implements Factory<Dispatcher<LogEvent>> {
  private final Provider<ClientLoggerApi> apiProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  private final Provider<Boolean> isNetworkAvailableProvider;

  private final Provider<LogWriter> logWriterProvider;

  public SchemaEventDispatcherModule_ProvidesClientLoggerSchemaEventDispatcherFactory(
      Provider<ClientLoggerApi> apiProvider, Provider<CoroutineDispatcher> ioProvider,
      Provider<Boolean> isNetworkAvailableProvider, Provider<LogWriter> logWriterProvider) {
    this.apiProvider = apiProvider;
    this.ioProvider = ioProvider;
    this.isNetworkAvailableProvider = isNetworkAvailableProvider;
    this.logWriterProvider = logWriterProvider;
  }

  @Override
  public Dispatcher<LogEvent> get() {
    // apiProvider.get runs here, with no Lazy wrapper, so the ClientLoggerApi is obtained as soon
    // as this dispatcher is requested, and any failure in creating it shows up at this point.
    // isNetworkAvailableProvider is passed unresolved, so its value can change between uses.
    return providesClientLoggerSchemaEventDispatcher(apiProvider.get(), ioProvider.get(), isNetworkAvailableProvider, logWriterProvider.get());
  }

  public static SchemaEventDispatcherModule_ProvidesClientLoggerSchemaEventDispatcherFactory create(
      Provider<ClientLoggerApi> apiProvider, Provider<CoroutineDispatcher> ioProvider,
      Provider<Boolean> isNetworkAvailableProvider, Provider<LogWriter> logWriterProvider) {
    return new SchemaEventDispatcherModule_ProvidesClientLoggerSchemaEventDispatcherFactory(apiProvider, ioProvider, isNetworkAvailableProvider, logWriterProvider);
  }

  public static Dispatcher<LogEvent> providesClientLoggerSchemaEventDispatcher(
      ClientLoggerApi api, CoroutineDispatcher io, Provider<Boolean> isNetworkAvailableProvider,
      LogWriter logWriter) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // missing dispatcher fails during injection.
    return Preconditions.checkNotNullFromProvides(SchemaEventDispatcherModule.INSTANCE.providesClientLoggerSchemaEventDispatcher(api, io, isNetworkAvailableProvider, logWriter));
  }
}
