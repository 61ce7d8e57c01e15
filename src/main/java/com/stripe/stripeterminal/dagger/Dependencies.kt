/*
 * Contract for the serial supplier, payment method specs repository and embedded adapter that
 * DefaultSdkDependenciesComponent supplies.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.core.device.SerialSupplier
import com.stripe.core.lpmuiplatform.PaymentMethodSpecsRepository
import com.stripe.stripeterminal.internal.common.Adapter

interface Dependencies {
    fun getSerialSupplier(): SerialSupplier
    fun getPaymentMethodSpecsRepository(): PaymentMethodSpecsRepository

    /**
     * The qualifier picks which Adapter binding Dagger returns here.
     */
    @EmbeddedAdapter
    fun getEmbeddedAdapter(): Adapter
}
