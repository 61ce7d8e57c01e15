/*
 * Builds a FormsIntegrationLogger from a HealthLogger typed over FormsDomain and StageScope and
 * their builders, by delegating to JvmFormsModule.INSTANCE. The only state is the provider for
 * that health logger. get() resolves it and calls the static provideFormsIntegrationLogger, which
 * callers that already hold a logger can also use.
 */
package com.stripe.jvmcore.forms.dagger;

import com.stripe.jvmcore.forms.logger.FormsIntegrationLogger;
import com.stripe.jvmcore.logging.HealthLogger;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.forms.FormsDomain;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.forms.StageScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JvmFormsModule_ProvideFormsIntegrationLoggerFactory implements Factory<FormsIntegrationLogger> {
  /**
   * These four type arguments must match those of the bound HealthLogger for Dagger to resolve the
   * dependency. The provideFormsStageHealthMetrics$forms factory returns exactly this type.
   */
  private final Provider<HealthLogger<FormsDomain, FormsDomain.Builder, StageScope, StageScope.Builder>> stageHealthMetricsProvider;

  public JvmFormsModule_ProvideFormsIntegrationLoggerFactory(
      Provider<HealthLogger<FormsDomain, FormsDomain.Builder, StageScope, StageScope.Builder>> stageHealthMetricsProvider) {
    this.stageHealthMetricsProvider = stageHealthMetricsProvider;
  }

  @Override
  public FormsIntegrationLogger get() {
    // Every call resolves the health logger again and calls the module again.
    return provideFormsIntegrationLogger(stageHealthMetricsProvider.get());
  }

  public static JvmFormsModule_ProvideFormsIntegrationLoggerFactory create(
      Provider<HealthLogger<FormsDomain, FormsDomain.Builder, StageScope, StageScope.Builder>> stageHealthMetricsProvider) {
    return new JvmFormsModule_ProvideFormsIntegrationLoggerFactory(stageHealthMetricsProvider);
  }

  public static FormsIntegrationLogger provideFormsIntegrationLogger(
      HealthLogger<FormsDomain, FormsDomain.Builder, StageScope, StageScope.Builder> stageHealthMetrics) {
    return Preconditions.checkNotNullFromProvides(JvmFormsModule.INSTANCE.provideFormsIntegrationLogger(stageHealthMetrics));
  }
}
