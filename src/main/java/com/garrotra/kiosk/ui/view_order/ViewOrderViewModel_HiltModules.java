/*
 * Adds ViewOrderViewModel to two Dagger maps keyed by its class: BindsModule maps that key to the
 * instance typed as ViewModel, while KeyModule maps the same key to the constant true.
 */
package com.garrotra.kiosk.ui.view_order;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ViewOrderViewModel_HiltModules {
  private ViewOrderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ViewOrderViewModel.class)
    public abstract ViewModel binds(ViewOrderViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ViewOrderViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
