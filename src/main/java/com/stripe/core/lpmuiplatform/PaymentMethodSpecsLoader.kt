/*
 * Loads PaymentMethodSpecs from the content provider at PAYMENT_METHOD_SPECS_URI by passing that
 * URI, app scope, IO context, resolver and logger to AbstractProtoContentProviderLoader. The only
 * logic added here decodes the raw bytes as a PaymentMethodSpecs protobuf message.
 */
package com.stripe.core.lpmuiplatform

import android.content.ContentResolver

import com.stripe.core.contentprovider.AbstractProtoContentProviderLoader
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpecs

import java.io.IOException

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope

class PaymentMethodSpecsLoader @Inject constructor(
    appScope: CoroutineScope,
    io: CoroutineContext,
    contentResolver: ContentResolver,
    logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
) : AbstractProtoContentProviderLoader<PaymentMethodSpecs>(
    PAYMENT_METHOD_SPECS_URI,
    appScope,
    io,
    contentResolver,
    logger,
    false
) {
    @Throws(IOException::class)
    override fun convertBytes(byteArray: ByteArray): PaymentMethodSpecs {
        return PaymentMethodSpecs.ADAPTER.decode(byteArray)
    }
}
