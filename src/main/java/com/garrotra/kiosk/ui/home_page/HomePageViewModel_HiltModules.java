/*
 * Registers HomePageViewModel with Hilt under its class key. BindsModule maps the key to the
 * injected view model as a ViewModel, and KeyModule maps the same key to true in a boolean map.
 */
package com.garrotra.kiosk.ui.home_page;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomePageViewModel_HiltModules {
  private HomePageViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HomePageViewModel.class)
    public abstract ViewModel binds(HomePageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HomePageViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
