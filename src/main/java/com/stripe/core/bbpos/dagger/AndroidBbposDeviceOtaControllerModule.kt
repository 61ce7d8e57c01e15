/*
 * Builds the OTA controller wrapper around the injected BBDeviceOTAController; the Singleton scope
 * gives the component one shared wrapper.
 */
package com.stripe.core.bbpos.dagger

import com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController
import com.stripe.core.bbpos.BbposDeviceOtaController
import dagger.Provides
import javax.inject.Singleton

/**
 * The android specific module that provides [BbposDeviceOtaController]
 */
@dagger.Module
internal object AndroidBbposDeviceOtaControllerModule {
    @Provides
    @Singleton
    fun provideBbposDeviceOtaController(
        controller: BBDeviceOTAController
    ): BbposDeviceOtaController {
        return BbposDeviceOtaController(controller)
    }
}
