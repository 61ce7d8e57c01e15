/*
 * Builds the Dispatcher for ProxySpanPb by passing TraceDispatcherModule.INSTANCE a lazily built
 * ClientLoggerApi, an io CoroutineDispatcher, a live network-availability Provider and a
 * LogWriter. A null result is rejected. The factory holds only providers, so creating it resolves
 * nothing, and each get repeats the whole call.
 */
package com.stripe.jvmcore.clientlogger.dagger;

import com.stripe.jvmcore.batchdispatcher.Dispatcher;
import com.stripe.logwriter.LogWriter;
import com.stripe.proto.api.gator.ProxySpanPb;
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TraceDispatcherModule_ProvidesClientLoggerTraceDispatcherFactory implements Factory<Dispatcher<ProxySpanPb>> {
  private final Provider<ClientLoggerApi> apiProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  private final Provider<Boolean> isNetworkAvailableProvider;

  private final Provider<LogWriter> logWriterProvider;

  public TraceDispatcherModule_ProvidesClientLoggerTraceDispatcherFactory(
      Provider<ClientLoggerApi> apiProvider, Provider<CoroutineDispatcher> ioProvider,
      Provider<Boolean> isNetworkAvailableProvider, Provider<LogWriter> logWriterProvider) {
    this.apiProvider = apiProvider;
    this.ioProvider = ioProvider;
    this.isNetworkAvailableProvider = isNetworkAvailableProvider;
    this.logWriterProvider = logWriterProvider;
  }

  @Override
  public Dispatcher<ProxySpanPb> get() {
    // DoubleCheck.lazy wraps apiProvider, so the api is created at most once for each returned
    // Lazy, and only when it is first needed. io and the log writer are resolved now.
    // isNetworkAvailableProvider is passed as is, so each read shows the current state.
    return providesClientLoggerTraceDispatcher(DoubleCheck.lazy(apiProvider), ioProvider.get(), isNetworkAvailableProvider, logWriterProvider.get());
  }

  public static TraceDispatcherModule_ProvidesClientLoggerTraceDispatcherFactory create(
      Provider<ClientLoggerApi> apiProvider, Provider<CoroutineDispatcher> ioProvider,
      Provider<Boolean> isNetworkAvailableProvider, Provider<LogWriter> logWriterProvider) {
    return new TraceDispatcherModule_ProvidesClientLoggerTraceDispatcherFactory(apiProvider, ioProvider, isNetworkAvailableProvider, logWriterProvider);
  }

  public static Dispatcher<ProxySpanPb> providesClientLoggerTraceDispatcher(
      Lazy<ClientLoggerApi> apiProvider, CoroutineDispatcher io,
      Provider<Boolean> isNetworkAvailableProvider, LogWriter logWriter) {
    // A null dispatcher from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(TraceDispatcherModule.INSTANCE.providesClientLoggerTraceDispatcher(apiProvider, io, isNetworkAvailableProvider, logWriter));
  }
}
