/*
 * Builds a PassthroughLogger from two HealthLogger instances over PassthroughDomain, one typed for
 * DiscreteScope and one for StageScope, plus a structured event logger. The constructor stores the
 * three providers without resolving them. get() resolves them in order and delegates through the
 * static provide method to the PassthroughHealthLoggerModule singleton, and that method rejects a
 * null result. create and the static provide method let other graph code build the factory or the
 * logger without going through get().
 */
package com.stripe.stripeterminal.internal.common.dagger;

import com.stripe.jvmcore.logging.HealthLogger;
import com.stripe.loggingmodels.StructuredEventLogger;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.passthrough.DiscreteScope;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.passthrough.PassthroughDomain;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.passthrough.StageScope;
import com.stripe.stripeterminal.internal.common.log.PassthroughLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PassthroughHealthLoggerModule_ProvidePassthroughLoggerFactory implements Factory<PassthroughLogger> {
  /**
   * The two HealthLogger providers share the domain type and its builder and differ only in scope
   * type. Java generics are invariant, so passing one where the other is expected fails to compile
   * rather than mixing them up silently.
   */
  private final Provider<HealthLogger<PassthroughDomain, PassthroughDomain.Builder, DiscreteScope, DiscreteScope.Builder>> passthroughHealthDiscreteLoggerProvider;

  private final Provider<HealthLogger<PassthroughDomain, PassthroughDomain.Builder, StageScope, StageScope.Builder>> passthroughHealthStageLoggerProvider;

  private final Provider<StructuredEventLogger> structuredEventLoggerProvider;

  public PassthroughHealthLoggerModule_ProvidePassthroughLoggerFactory(
      Provider<HealthLogger<PassthroughDomain, PassthroughDomain.Builder, DiscreteScope, DiscreteScope.Builder>> passthroughHealthDiscreteLoggerProvider,
      Provider<HealthLogger<PassthroughDomain, PassthroughDomain.Builder, StageScope, StageScope.Builder>> passthroughHealthStageLoggerProvider,
      Provider<StructuredEventLogger> structuredEventLoggerProvider) {
    this.passthroughHealthDiscreteLoggerProvider = passthroughHealthDiscreteLoggerProvider;
    this.passthroughHealthStageLoggerProvider = passthroughHealthStageLoggerProvider;
    this.structuredEventLoggerProvider = structuredEventLoggerProvider;
  }

  @Override
  public PassthroughLogger get() {
    // The discrete logger is resolved first, then the stage logger, then the event logger. A
    // provider that throws stops the later ones, and no PassthroughLogger is built. Each call asks
    // the module again.
    return providePassthroughLogger(passthroughHealthDiscreteLoggerProvider.get(), passthroughHealthStageLoggerProvider.get(), structuredEventLoggerProvider.get());
  }

  public static PassthroughHealthLoggerModule_ProvidePassthroughLoggerFactory create(
      Provider<HealthLogger<PassthroughDomain, PassthroughDomain.Builder, DiscreteScope, DiscreteScope.Builder>> passthroughHealthDiscreteLoggerProvider,
      Provider<HealthLogger<PassthroughDomain, PassthroughDomain.Builder, StageScope, StageScope.Builder>> passthroughHealthStageLoggerProvider,
      Provider<StructuredEventLogger> structuredEventLoggerProvider) {
    return new PassthroughHealthLoggerModule_ProvidePassthroughLoggerFactory(passthroughHealthDiscreteLoggerProvider, passthroughHealthStageLoggerProvider, structuredEventLoggerProvider);
  }

  public static PassthroughLogger providePassthroughLogger(
      HealthLogger<PassthroughDomain, PassthroughDomain.Builder, DiscreteScope, DiscreteScope.Builder> passthroughHealthDiscreteLogger,
      HealthLogger<PassthroughDomain, PassthroughDomain.Builder, StageScope, StageScope.Builder> passthroughHealthStageLogger,
      StructuredEventLogger structuredEventLogger) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(PassthroughHealthLoggerModule.INSTANCE.providePassthroughLogger(passthroughHealthDiscreteLogger, passthroughHealthStageLogger, structuredEventLogger));
  }
}
