/*
 * Guards and helpers for a terminal session. Two checks throw TerminalException before an
 * unsupported feature is used, one helper logs a cancel attempt and returns a callback, and one
 * picks the amount shown during collection. The checks share no state and can run in any order.
 * The amount helper reads the currency-conversion state held by TransactionRepository together
 * with the PaymentIntent's card-present options.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.extensions

import com.stripe.currency.Amount
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.proto.model.config.ReaderFeatureFlags
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.extensions.DeviceTypeExtensions.supportsEnableCustomerCancellation
import com.stripe.stripeterminal.internal.common.extensions.DeviceTypeExtensions.supportsSurcharging
import com.stripe.transaction.TransactionRepository

/**
 * Throws only when cancellation is requested on a reader that lacks support; a false flag passes
 * for every device type.
 */
@Throws(TerminalException::class)
internal fun checkCustomerCancellationFeature(
    enableCustomerCancellation: Boolean,
    deviceType: DeviceType,
): Unit = if (enableCustomerCancellation && !deviceType.supportsEnableCustomerCancellation()) {
    throw TerminalException(
        errorCode = TerminalErrorCode.UNSUPPORTED_OPERATION,
        errorMessage = "Customer-initiated cancellation is only available on Android-based internet readers."
    )
} else Unit

/**
 * Logs at info level once, when called, not when the callback fires; the returned callback ignores
 * both success and failure, so the cancel result is not reported further.
 */
internal fun SimpleLogger<ApplicationTrace, ApplicationTraceResult>.createLogCancelCallback(
    cancelIntentMethodName: String,
    operationName: String,
    intentId: String
): Callback {
    i("$cancelIntentMethodName was invoked. Attempting to cancel ongoing $operationName for: $intentId")
    return object : Callback {
        override fun onSuccess() { /* Do nothing */
        }

        override fun onFailure(e: TerminalException) { /* Do nothing */
        }
    }
}

/**
 * Returns the [Amount] to be displayed for collection. If the customer
 * choose to offer Dynamic Currency Conversion, we will display the converted amount.
 */
internal fun TransactionRepository.determineAmountToDisplayForCollection(
    intent: PaymentIntent,
    defaultAmount: Amount
): Amount {
    // A null flag counts as false, so the converted amount is used only when the offer was
    // presented and also selected.
    return if ((dynamicCurrencyConversionOfferPresented ?: false) &&
        (dynamicCurrencyConversionSelected ?: false)
    ) {
        // If any step in this chain is null, defaultAmount is returned even though conversion was
        // selected.
        intent.paymentMethodOptions
            ?.cardPresent
            ?.dynamicCurrencyConversion
            ?.let { option ->
                Amount(option.amount, option.currency)
            }
            ?: defaultAmount
    } else {
        defaultAmount
    }
}
/*
 * Surcharging requires the account feature flag and, when the device type is known,
 * a reader that supports it.
*/
@Throws(TerminalException::class)
internal fun checkSurchargingFeature(
    featureFlags: ReaderFeatureFlags,
    deviceType: DeviceType?
): Unit = if (featureFlags.enable_terminal_surcharging) {
    // A null device type skips the reader check, so only the account flag is enforced.
    if (deviceType != null && !deviceType.supportsSurcharging()) {
        throw TerminalException(
            errorCode = TerminalErrorCode.UNSUPPORTED_OPERATION,
            errorMessage = "Terminal Surcharging is only available on Android-based internet readers."
        )
    }
} else {
    // With the flag off this throws for every device type, including null, before any reader check
    // runs.
    throw TerminalException(
        errorCode = TerminalErrorCode.FEATURE_NOT_ENABLED_ON_ACCOUNT,
        errorMessage = "Terminal Surcharging is not enabled on this account. Contact Stripe support to enable this feature."
    )
}
