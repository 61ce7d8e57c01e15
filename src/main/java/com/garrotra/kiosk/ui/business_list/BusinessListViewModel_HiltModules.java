/*
 * Registers BusinessListViewModel with Hilt's view model lookup through two modules. BindsModule,
 * installed in ViewModelComponent, binds the view model into a map keyed by its class; KeyModule,
 * installed in ActivityRetainedComponent, records the same class key, with true as its value, in a
 * separate key-set map.
 */
package com.garrotra.kiosk.ui.business_list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BusinessListViewModel_HiltModules {
  /**
   * Private constructors here and in both modules block instantiation; every member is abstract or
   * static.
   */
  private BusinessListViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BusinessListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BusinessListViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BusinessListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
