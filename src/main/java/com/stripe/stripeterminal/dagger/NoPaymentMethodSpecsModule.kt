/*
 * Dagger module that binds PaymentMethodSpecsRepository to UnsupportedPaymentMethodSpecsRepository
 * for DefaultSdkDependenciesComponent.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.core.lpmuiplatform.PaymentMethodSpecsRepository
import com.stripe.core.lpmuiplatform.UnsupportedPaymentMethodSpecsRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Provides an [UnsupportedPaymentMethodSpecsRepository].
 */
@Module
internal object NoPaymentMethodSpecsModule {
    @Provides
    @Singleton
    fun providePaymentMethodSpecsRepository(): PaymentMethodSpecsRepository = UnsupportedPaymentMethodSpecsRepository()
}
