/*
 * Builds PrintHelper objects from two dependencies, a DataStoreManager and a
 * GarrotraKioskDatabase. Each get() resolves both providers, data store first and database second,
 * and passes them in that order to newInstance, which calls the PrintHelper constructor. create
 * and the public constructor only store the two providers and resolve nothing.
 */
package com.garrotra.kiosk.printer;

import com.garrotra.kiosk.data.database.GarrotraKioskDatabase;
import com.garrotra.kiosk.data.local.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrintHelper_Factory implements Factory<PrintHelper> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<GarrotraKioskDatabase> garrotraKioskDatabaseProvider;

  public PrintHelper_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<GarrotraKioskDatabase> garrotraKioskDatabaseProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.garrotraKioskDatabaseProvider = garrotraKioskDatabaseProvider;
  }

  @Override
  public PrintHelper get() {
    return newInstance(dataStoreManagerProvider.get(), garrotraKioskDatabaseProvider.get());
  }

  public static PrintHelper_Factory create(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<GarrotraKioskDatabase> garrotraKioskDatabaseProvider) {
    return new PrintHelper_Factory(dataStoreManagerProvider, garrotraKioskDatabaseProvider);
  }

  // Parameter order must match the PrintHelper constructor; because the two types differ, swapping
  // them would not compile.
  public static PrintHelper newInstance(DataStoreManager dataStoreManager,
      GarrotraKioskDatabase garrotraKioskDatabase) {
    return new PrintHelper(dataStoreManager, garrotraKioskDatabase);
  }
}
