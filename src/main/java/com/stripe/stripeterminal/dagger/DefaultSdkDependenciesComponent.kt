/*
 * Dagger singleton component that fulfils the Dependencies interface using bindings gathered from
 * four modules: build values, a default serial supplier, NoEmbeddedAdapterModule and
 * NoPaymentMethodSpecsModule.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.core.device.dagger.BuildValuesModule
import com.stripe.core.device.dagger.DefaultSerialSupplierModule
import dagger.Component
import javax.inject.Singleton

/**
 * Builds the default [Dependencies] used by the SDK.
 */
@Singleton
@Component(
    modules = [
        BuildValuesModule::class,
        DefaultSerialSupplierModule::class,
        NoEmbeddedAdapterModule::class,
        NoPaymentMethodSpecsModule::class
    ],
)
/**
 * Dagger generates the implementation; each getter in Dependencies must have a matching binding in
 * the listed modules, or the build fails.
 */
internal interface DefaultSdkDependenciesComponent : Dependencies
