/*
 * Builds the Dispatcher for ProxyEventPb by passing EventDispatcherModule.INSTANCE four inputs,
 * each in a different form. The api is deferred behind a Lazy, the io dispatcher and the log
 * writer are resolved at once, and network availability is passed as a live Provider. Each get
 * makes a new module call, and this class caches nothing.
 */
package com.stripe.jvmcore.clientlogger.dagger;

import com.stripe.jvmcore.batchdispatcher.Dispatcher;
import com.stripe.logwriter.LogWriter;
import com.stripe.proto.api.gator.ProxyEventPb;
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class EventDispatcherModule_ProvidesClientLoggerEventDispatcherFactory implements Factory<Dispatcher<ProxyEventPb>> {
  private final Provider<ClientLoggerApi> apiProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  private final Provider<Boolean> isNetworkAvailableProvider;

  private final Provider<LogWriter> logWriterProvider;

  public EventDispatcherModule_ProvidesClientLoggerEventDispatcherFactory(
      Provider<ClientLoggerApi> apiProvider, Provider<CoroutineDispatcher> ioProvider,
      Provider<Boolean> isNetworkAvailableProvider, Provider<LogWriter> logWriterProvider) {
    this.apiProvider = apiProvider;
    this.ioProvider = ioProvider;
    this.isNetworkAvailableProvider = isNetworkAvailableProvider;
    this.logWriterProvider = logWriterProvider;
  }

  @Override
  public Dispatcher<ProxyEventPb> get() {
    // DoubleCheck.lazy delays building the ClientLoggerApi until the dispatcher first asks for it,
    // then returns that same instance on later requests. A new Lazy is made on each get. The
    // Boolean provider is passed itself, so the dispatcher can read network state each time
    // instead of a value fixed now.
    return providesClientLoggerEventDispatcher(DoubleCheck.lazy(apiProvider), ioProvider.get(), isNetworkAvailableProvider, logWriterProvider.get());
  }

  public static EventDispatcherModule_ProvidesClientLoggerEventDispatcherFactory create(
      Provider<ClientLoggerApi> apiProvider, Provider<CoroutineDispatcher> ioProvider,
      Provider<Boolean> isNetworkAvailableProvider, Provider<LogWriter> logWriterProvider) {
    return new EventDispatcherModule_ProvidesClientLoggerEventDispatcherFactory(apiProvider, ioProvider, isNetworkAvailableProvider, logWriterProvider);
  }

  public static Dispatcher<ProxyEventPb> providesClientLoggerEventDispatcher(
      Lazy<ClientLoggerApi> apiProvider, CoroutineDispatcher io,
      Provider<Boolean> isNetworkAvailableProvider, LogWriter logWriter) {
    return Preconditions.checkNotNullFromProvides(EventDispatcherModule.INSTANCE.providesClientLoggerEventDispatcher(apiProvider, io, isNetworkAvailableProvider, logWriter));
  }
}
