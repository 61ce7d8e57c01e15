/*
 * Provides a DefaultTipEligibleValidator to the Dagger graph by passing a LoggerFactory to the
 * ValidatorModule singleton. The factory stores only the logger provider and no module reference,
 * because the module is reached through its static INSTANCE.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.stripeterminal.internal.common.validators.DefaultTipEligibleValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ValidatorModule_ProvideDefaultTipEligibleValidatorFactory implements Factory<DefaultTipEligibleValidator> {
  private final Provider<LoggerFactory> loggerFactoryProvider;

  public ValidatorModule_ProvideDefaultTipEligibleValidatorFactory(
      Provider<LoggerFactory> loggerFactoryProvider) {
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public DefaultTipEligibleValidator get() {
    // The LoggerFactory is taken from its provider on each call and then handed to the static
    // helper.
    return provideDefaultTipEligibleValidator(loggerFactoryProvider.get());
  }

  public static ValidatorModule_ProvideDefaultTipEligibleValidatorFactory create(
      Provider<LoggerFactory> loggerFactoryProvider) {
    return new ValidatorModule_ProvideDefaultTipEligibleValidatorFactory(loggerFactoryProvider);
  }

  public static DefaultTipEligibleValidator provideDefaultTipEligibleValidator(
      LoggerFactory loggerFactory) {
    // A null validator from the module raises a NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(ValidatorModule.INSTANCE.provideDefaultTipEligibleValidator(loggerFactory));
  }
}
