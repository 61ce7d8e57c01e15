/*
 * Supplies the DeviceListenerWrapper bound in MposAdaptersModule to Dagger. Both get() and the
 * static bindFirmwareStackTraceHandler() call the module's singleton INSTANCE and reject a null
 * result.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger;

import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MposAdaptersModule_BindFirmwareStackTraceHandlerFactory implements Factory<DeviceListenerWrapper> {
  @Override
  public DeviceListenerWrapper get() {
    return bindFirmwareStackTraceHandler();
  }

  public static MposAdaptersModule_BindFirmwareStackTraceHandlerFactory create() {
    // Returns one shared factory, built when the holder class is first initialized; the factory
    // holds no state, so it can be shared.
    return InstanceHolder.INSTANCE;
  }

  public static DeviceListenerWrapper bindFirmwareStackTraceHandler() {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(MposAdaptersModule.INSTANCE.bindFirmwareStackTraceHandler());
  }

  private static final class InstanceHolder {
    private static final MposAdaptersModule_BindFirmwareStackTraceHandlerFactory INSTANCE = new MposAdaptersModule_BindFirmwareStackTraceHandlerFactory();
  }
}
