/*
 * Creates a NonCardPaymentMethodNextActionParser by calling its constructor directly with a
 * settings repository and a payment method specs repository. get() resolves both providers each
 * time it runs and passes them to newInstance, so every call yields a new parser object. Unlike
 * the module-backed factories, no null check wraps the result, since a constructor cannot return
 * null.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.lpmuiplatform;

import com.stripe.core.lpmuiplatform.PaymentMethodSpecsRepository;
import com.stripe.transaction.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NonCardPaymentMethodNextActionParser_Factory implements Factory<NonCardPaymentMethodNextActionParser> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<PaymentMethodSpecsRepository> paymentMethodSpecsRepositoryProvider;

  public NonCardPaymentMethodNextActionParser_Factory(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<PaymentMethodSpecsRepository> paymentMethodSpecsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.paymentMethodSpecsRepositoryProvider = paymentMethodSpecsRepositoryProvider;
  }

  @Override
  public NonCardPaymentMethodNextActionParser get() {
    // The settings repository is resolved before the specs repository, matching the constructor's
    // parameter order.
    return newInstance(settingsRepositoryProvider.get(), paymentMethodSpecsRepositoryProvider.get());
  }

  public static NonCardPaymentMethodNextActionParser_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<PaymentMethodSpecsRepository> paymentMethodSpecsRepositoryProvider) {
    return new NonCardPaymentMethodNextActionParser_Factory(settingsRepositoryProvider, paymentMethodSpecsRepositoryProvider);
  }

  public static NonCardPaymentMethodNextActionParser newInstance(
      SettingsRepository settingsRepository,
      PaymentMethodSpecsRepository paymentMethodSpecsRepository) {
    return new NonCardPaymentMethodNextActionParser(settingsRepository, paymentMethodSpecsRepository);
  }
}
