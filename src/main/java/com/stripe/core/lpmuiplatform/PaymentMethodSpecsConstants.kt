package com.stripe.core.lpmuiplatform

import android.net.Uri

/** A [Uri] that can be used to query for [com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpecs] */
val PAYMENT_METHOD_SPECS_URI: Uri = Uri.parse("content://com.stripe.updater.lpmuiplatform.paymentmethodspecsprovider")
