/*
 * Exposes ValidatorModule's DefaultCollectPaymentMethodOperationValidator to Dagger. The module is
 * reached through its static INSTANCE and the factory has no dependencies, so a single shared
 * factory object serves every caller.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.internal.common.validators.DefaultCollectPaymentMethodOperationValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ValidatorModule_ProvideDefaultCollectPaymentMethodOperationValidatorFactory implements Factory<DefaultCollectPaymentMethodOperationValidator> {
  @Override
  public DefaultCollectPaymentMethodOperationValidator get() {
    return provideDefaultCollectPaymentMethodOperationValidator();
  }

  public static ValidatorModule_ProvideDefaultCollectPaymentMethodOperationValidatorFactory create(
      ) {
    // Returns the shared factory from InstanceHolder rather than creating a new one on each call.
    return InstanceHolder.INSTANCE;
  }

  public static DefaultCollectPaymentMethodOperationValidator provideDefaultCollectPaymentMethodOperationValidator(
      ) {
    return Preconditions.checkNotNullFromProvides(ValidatorModule.INSTANCE.provideDefaultCollectPaymentMethodOperationValidator());
  }

  /**
   * The JVM initializes this holder class on first access, so INSTANCE is created lazily and
   * thread-safely without explicit locking.
   */
  private static final class InstanceHolder {
    private static final ValidatorModule_ProvideDefaultCollectPaymentMethodOperationValidatorFactory INSTANCE = new ValidatorModule_ProvideDefaultCollectPaymentMethodOperationValidatorFactory();
  }
}
