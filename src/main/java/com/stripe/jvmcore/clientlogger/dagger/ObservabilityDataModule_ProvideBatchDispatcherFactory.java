/*
 * Builds a BatchDispatcher for ObservabilityData from a LogWriter, a Collector, a Dispatcher and a
 * Scheduler by calling provideBatchDispatcher on an ObservabilityDataModule instance. The caller
 * supplies that module object, and the factory keeps it as a field next to the four providers. The
 * static method takes the module as its first argument, so the same call works without a factory.
 * Each get resolves all four providers and calls the module again.
 */
package com.stripe.jvmcore.clientlogger.dagger;

import com.stripe.jvmcore.batchdispatcher.BatchDispatcher;
import com.stripe.jvmcore.batchdispatcher.Collector;
import com.stripe.jvmcore.batchdispatcher.Dispatcher;
import com.stripe.jvmcore.batchdispatcher.Scheduler;
import com.stripe.logwriter.LogWriter;
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ObservabilityDataModule_ProvideBatchDispatcherFactory implements Factory<BatchDispatcher<ObservabilityData>> {
  /**
   * This is the module instance that provideBatchDispatcher runs on. It comes from whoever builds
   * the factory, not from a shared singleton, so any state it holds carries into every dispatcher
   * this factory builds.
   */
  private final ObservabilityDataModule module;

  private final Provider<LogWriter> logWriterProvider;

  private final Provider<Collector<ObservabilityData>> collectorProvider;

  private final Provider<Dispatcher<ObservabilityData>> dispatcherProvider;

  private final Provider<Scheduler> schedulerProvider;

  public ObservabilityDataModule_ProvideBatchDispatcherFactory(ObservabilityDataModule module,
      Provider<LogWriter> logWriterProvider,
      Provider<Collector<ObservabilityData>> collectorProvider,
      Provider<Dispatcher<ObservabilityData>> dispatcherProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.logWriterProvider = logWriterProvider;
    this.collectorProvider = collectorProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public BatchDispatcher<ObservabilityData> get() {
    return provideBatchDispatcher(module, logWriterProvider.get(), collectorProvider.get(), dispatcherProvider.get(), schedulerProvider.get());
  }

  public static ObservabilityDataModule_ProvideBatchDispatcherFactory create(
      ObservabilityDataModule module, Provider<LogWriter> logWriterProvider,
      Provider<Collector<ObservabilityData>> collectorProvider,
      Provider<Dispatcher<ObservabilityData>> dispatcherProvider,
      Provider<Scheduler> schedulerProvider) {
    return new ObservabilityDataModule_ProvideBatchDispatcherFactory(module, logWriterProvider, collectorProvider, dispatcherProvider, schedulerProvider);
  }

  public static BatchDispatcher<ObservabilityData> provideBatchDispatcher(
      ObservabilityDataModule instance, LogWriter logWriter,
      Collector<ObservabilityData> collector, Dispatcher<ObservabilityData> dispatcher,
      Scheduler scheduler) {
    // A null return from the module raises a NullPointerException here, so null is never handed on
    // to the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideBatchDispatcher(logWriter, collector, dispatcher, scheduler));
  }
}
