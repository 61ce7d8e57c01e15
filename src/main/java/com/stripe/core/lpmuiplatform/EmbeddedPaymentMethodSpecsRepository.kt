/*
 * Answers spec lookups for one payment method type by searching the spec set requested from
 * PaymentMethodSpecsLoader on every call.
 */
package com.stripe.core.lpmuiplatform

import com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec
import com.stripe.stripeterminal.external.models.PaymentMethodType

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EmbeddedPaymentMethodSpecsRepository @Inject constructor(
    private val paymentMethodSpecsLoader: PaymentMethodSpecsLoader,
) : PaymentMethodSpecsRepository {
    override suspend fun load(paymentMethodType: PaymentMethodType): PaymentMethodSpec? {
        val embeddedPaymentMethodSpecs = paymentMethodSpecsLoader.load()

        // Null if nothing loaded, no spec list, or no typeName match; with duplicate types the
        // first listed wins.
        return embeddedPaymentMethodSpecs?.payment_method_specs?.find {
            it.type == paymentMethodType.typeName
        }
    }
}
