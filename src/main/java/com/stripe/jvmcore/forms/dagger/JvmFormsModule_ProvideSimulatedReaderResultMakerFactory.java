/*
 * Creates a SimulatedReaderResultMaker by passing a CollectInputsSdkParametersValidator to
 * JvmFormsModule.INSTANCE. The validator arrives through a Provider, which
 * JvmFormsModule_ProvideCollectInputsSdkParametersValidatorFactory can fill because it implements
 * Factory of that type. get() resolves the validator and delegates to the static method.
 */
package com.stripe.jvmcore.forms.dagger;

import com.stripe.forms.SimulatedReaderResultMaker;
import com.stripe.forms.validation.CollectInputsSdkParametersValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JvmFormsModule_ProvideSimulatedReaderResultMakerFactory implements Factory<SimulatedReaderResultMaker> {
  private final Provider<CollectInputsSdkParametersValidator> collectInputsSdkParametersValidatorProvider;

  public JvmFormsModule_ProvideSimulatedReaderResultMakerFactory(
      Provider<CollectInputsSdkParametersValidator> collectInputsSdkParametersValidatorProvider) {
    this.collectInputsSdkParametersValidatorProvider = collectInputsSdkParametersValidatorProvider;
  }

  @Override
  public SimulatedReaderResultMaker get() {
    // The validator is fetched on each call, so the module method runs again every time get() is
    // called.
    return provideSimulatedReaderResultMaker(collectInputsSdkParametersValidatorProvider.get());
  }

  public static JvmFormsModule_ProvideSimulatedReaderResultMakerFactory create(
      Provider<CollectInputsSdkParametersValidator> collectInputsSdkParametersValidatorProvider) {
    return new JvmFormsModule_ProvideSimulatedReaderResultMakerFactory(collectInputsSdkParametersValidatorProvider);
  }

  public static SimulatedReaderResultMaker provideSimulatedReaderResultMaker(
      CollectInputsSdkParametersValidator collectInputsSdkParametersValidator) {
    // checkNotNullFromProvides rejects a null maker with an exception.
    return Preconditions.checkNotNullFromProvides(JvmFormsModule.INSTANCE.provideSimulatedReaderResultMaker(collectInputsSdkParametersValidator));
  }
}
