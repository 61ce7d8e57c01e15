package com.stripe.stripeterminal.internal.common.terminalsession.lpmuiplatform

import com.stripe.core.lpmuiplatform.PaymentMethodSpecsRepository
import com.stripe.stripeterminal.external.models.NextAction
import com.stripe.stripeterminal.external.models.PaymentMethodType
import com.stripe.transaction.SettingsRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Singleton
internal class NonCardPaymentMethodNextActionParser @Inject constructor(
    private val settingsRepository: SettingsRepository,
    private val paymentMethodSpecsRepository: PaymentMethodSpecsRepository
) {

    /**
     * Parse the non card payment method type string and image URL out of the NextAction.
     *
     * Prefers to parse out of LUXE, falls back to non-Luxe if
     * no Luxe spec found.
     */
    suspend fun getNonCardPaymentMethodTypeAndImageUrl(
        nextAction: NextAction,
        paymentMethodType: PaymentMethodType
    ): String? {
        // First prefer LUXE
        val luxeIntentPath = maybeGetLuxeIntentPath(paymentMethodType)

        // Once a Luxe path exists, it is used exclusively; a parse failure throws rather than
        // falling back to the non-Luxe parser.
        return if (luxeIntentPath != null) {
            getImageUrlFromLuxeIntentPath(nextAction, luxeIntentPath)
        } else {
            nextAction.getNonCardPaymentMethodTypeAndImageUrl()
        }
    }

    private fun getImageUrlFromLuxeIntentPath(
        nextAction: NextAction,
        luxeIntentPath: String
    ): String {
        // Parse the intent path into a list of keys.
        val keyList = ParsingUtils.parseIntentPath(luxeIntentPath)
        // Initialize the JsonObject for traversing the structure.
        var isMap = Json
            .encodeToJsonElement(NextAction.serializer(), nextAction)
            .jsonObject

        // Traverse the nested structure until we reach the last-level JsonObject.
        for (keyString in keyList.dropLast(1)) {
            // Every key before the last must name a nested object; a missing key throws
            // IllegalArgumentException and a non-object value throws from jsonObject.
            isMap = requireNotNull(isMap[keyString]?.jsonObject)
        }

        // Access the final key and convert to a JsonPrimitive; a missing key is an error.
        val finalValue = requireNotNull(isMap[keyList.last()]?.jsonPrimitive)

        // If it's a string, return its content; otherwise, throw an exception
        if (!finalValue.isString) {
            // A number, boolean or JSON null at the final key is rejected rather than converted to
            // text.
            throw IllegalArgumentException("Expected a string for $luxeIntentPath, but got $finalValue")
        }
        return finalValue.content
    }

    /**
     * Returns null when the type is not Luxe-enabled or when any part of the spec chain down to
     * intent_path is missing, which sends the caller to the non-Luxe parse.
     */
    private suspend fun maybeGetLuxeIntentPath(paymentMethodType: PaymentMethodType): String? {
        // Check if payment method type is supported in Luxe
        if (!settingsRepository.lpmConfig.luxe_enabled_payment_method_types.contains(
                paymentMethodType.typeName
            )
        ) {
            return null
        }

        // Grab the specs for the payment method type
        val generatedSpec = paymentMethodSpecsRepository.load(paymentMethodType)
        // The spec is loaded only after the Luxe-enabled check passes, so unsupported types never
        // trigger a load.
        return generatedSpec
            ?.next_action_spec
            ?.confirm_response_status_specs
            ?.confirm_on_mobile_device
            ?.mobile_payment_link
            ?.qr_image_url_png
            ?.intent_path
    }
}
