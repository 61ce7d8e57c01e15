/*
 * Dagger module for this build variant. It includes the common terminal module, a no-op
 * transaction listener, the production environment, and the default BBPOS device controller and
 * proxy discovery modules. It also binds LocationServicesValidator to
 * TerminalLocationServicesValidator.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.core.bbpos.dagger.BbposDefaultDeviceControllerModule
import com.stripe.jvmcore.environment.dagger.ProdEnvironmentModule
import com.stripe.paymentcollection.dagger.NoopTransactionListenerModule
import com.stripe.stripeterminal.TerminalLocationServicesValidator
import com.stripe.stripeterminal.internal.common.dagger.BbposProxyDiscoveryModule
import com.stripe.stripeterminal.internal.common.introspection.LocationServicesValidator
import dagger.Binds
import dagger.Module

/**
 * Dagger module with the bindings of this build variant.
 *
 * @see TerminalLocationServicesValidator
 */

@Module(
    includes = [
        TerminalCommonModule::class,
        NoopTransactionListenerModule::class,
        ProdEnvironmentModule::class,
        BbposDefaultDeviceControllerModule::class,
        BbposProxyDiscoveryModule::class,
    ]
)
abstract class SdkBuildVariantModule {
    /**
     * Anything that injects LocationServicesValidator receives TerminalLocationServicesValidator.
     */
    @Binds
    internal abstract fun bindLocationServicesValidator(
        terminalLocationServicesValidator: TerminalLocationServicesValidator
    ): LocationServicesValidator
}
