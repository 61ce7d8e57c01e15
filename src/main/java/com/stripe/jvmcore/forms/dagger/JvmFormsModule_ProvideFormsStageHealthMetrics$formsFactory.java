/*
 * Produces the forms stage HealthLogger, typed by FormsDomain, StageScope and their builders, by
 * handing a HealthLoggerBuilder to JvmFormsModule.INSTANCE. get() resolves the builder from its
 * provider and calls the static provideFormsStageHealthMetrics$forms, which is also the direct
 * entry point. Its result matches the type that the FormsIntegrationLogger factory asks for.
 */
package com.stripe.jvmcore.forms.dagger;

import com.stripe.jvmcore.logging.HealthLogger;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.forms.FormsDomain;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.forms.StageScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JvmFormsModule_ProvideFormsStageHealthMetrics$formsFactory implements Factory<HealthLogger<FormsDomain, FormsDomain.Builder, StageScope, StageScope.Builder>> {
  private final Provider<HealthLoggerBuilder> builderProvider;

  public JvmFormsModule_ProvideFormsStageHealthMetrics$formsFactory(
      Provider<HealthLoggerBuilder> builderProvider) {
    this.builderProvider = builderProvider;
  }

  @Override
  public HealthLogger<FormsDomain, FormsDomain.Builder, StageScope, StageScope.Builder> get() {
    // No logger is kept here; each call takes a builder from the provider and asks the module
    // again.
    return provideFormsStageHealthMetrics$forms(builderProvider.get());
  }

  public static JvmFormsModule_ProvideFormsStageHealthMetrics$formsFactory create(
      Provider<HealthLoggerBuilder> builderProvider) {
    return new JvmFormsModule_ProvideFormsStageHealthMetrics$formsFactory(builderProvider);
  }

  public static HealthLogger<FormsDomain, FormsDomain.Builder, StageScope, StageScope.Builder> provideFormsStageHealthMetrics$forms(
      HealthLoggerBuilder builder) {
    // A null logger from the module throws here.
    return Preconditions.checkNotNullFromProvides(JvmFormsModule.INSTANCE.provideFormsStageHealthMetrics$forms(builder));
  }
}
