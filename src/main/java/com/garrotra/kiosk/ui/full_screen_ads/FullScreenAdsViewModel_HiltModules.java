/*
 * Registers FullScreenAdsViewModel with Hilt's view model maps through two Dagger modules keyed by
 * the class. BindsModule enters the injected instance into a map of ViewModel, and KeyModule
 * enters true into a boolean map under the same key.
 */
package com.garrotra.kiosk.ui.full_screen_ads;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FullScreenAdsViewModel_HiltModules {
  private FullScreenAdsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FullScreenAdsViewModel.class)
    public abstract ViewModel binds(FullScreenAdsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FullScreenAdsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
