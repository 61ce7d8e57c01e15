package com.stripe.core.bbpos.dagger

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.jvmcore.dagger.BbposDefault
import dagger.Binds

/**
 * A [dagger.Module] binding the [BbposDefault] qualified listener and controller wrapper
 * to their unqualified types.
 */
@dagger.Module
internal abstract class BbposDefaultDeviceControllerModule {
    /**
     * Binds the [BbposDefault] qualified [BBDeviceController.BBDeviceControllerListener].
     */
    @Binds
    abstract fun bindBBDeviceControllerListener(
        @BbposDefault listener: BBDeviceController.BBDeviceControllerListener
    ): BBDeviceController.BBDeviceControllerListener

    /**
     * Binds the [BbposDefault] qualified [DeviceControllerWrapper].
     */
    @Binds
    abstract fun bindDeviceControllerWrapper(
        @BbposDefault controller: DeviceControllerWrapper
    ): DeviceControllerWrapper
}
