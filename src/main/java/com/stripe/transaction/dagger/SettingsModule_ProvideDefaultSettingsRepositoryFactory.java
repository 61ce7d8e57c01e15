/*
 * Supplies the DefaultSettingsRepository that SettingsModule builds from SharedPrefs. get()
 * resolves the SharedPrefs provider and passes the value to the static provide method. That method
 * delegates to the module's INSTANCE and throws NullPointerException on a null result.
 */
package com.stripe.transaction.dagger;

import com.stripe.jvmcore.storage.SharedPrefs;
import com.stripe.transaction.DefaultSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideDefaultSettingsRepositoryFactory implements Factory<DefaultSettingsRepository> {
  private final Provider<SharedPrefs> sharedPrefsProvider;

  public SettingsModule_ProvideDefaultSettingsRepositoryFactory(
      Provider<SharedPrefs> sharedPrefsProvider) {
    // The SharedPrefs provider is stored unread; it is resolved only when get() runs, once per
    // call.
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public DefaultSettingsRepository get() {
    return provideDefaultSettingsRepository(sharedPrefsProvider.get());
  }

  public static SettingsModule_ProvideDefaultSettingsRepositoryFactory create(
      Provider<SharedPrefs> sharedPrefsProvider) {
    return new SettingsModule_ProvideDefaultSettingsRepositoryFactory(sharedPrefsProvider);
  }

  public static DefaultSettingsRepository provideDefaultSettingsRepository(SharedPrefs sharedPrefs) {
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.provideDefaultSettingsRepository(sharedPrefs));
  }
}
