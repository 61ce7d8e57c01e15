package com.garrotra.kiosk.ui.business_list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BusinessListViewModel_HiltModules {
  private BusinessListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BusinessListViewModel.class)
    public abstract ViewModel binds(BusinessListViewModel vm);
  }

  /**
   * Adds a marker entry under the same key; the map entries in the two modules line up only if
   * both keys match.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BusinessListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
