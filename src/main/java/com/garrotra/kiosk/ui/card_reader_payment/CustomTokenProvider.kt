/*
 * Supplies Stripe Terminal connection tokens by asking the backend through ApiService for the
 * configured business and location ids. Each SDK request starts a new main-scope coroutine that
 * makes the call and always answers the callback on failure: a thrown exception or a
 * non-successful response becomes a ConnectionTokenException. A successful response with a body
 * passes its token to onSuccess.
 */
package com.garrotra.kiosk.ui.card_reader_payment

import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
import com.stripe.stripeterminal.external.models.ConnectionTokenException
import com.garrotra.kiosk.network.ApiService
import com.garrotra.kiosk.ui.utils.toNonNullString
import jakarta.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class CustomTokenProvider @Inject constructor(
    private var businessId: String,
    private var sLocationId: String,
    val apiService: ApiService
) : ConnectionTokenProvider {

    override fun fetchConnectionToken(callback: ConnectionTokenCallback) {
        // A fresh MainScope is created per request, so the callback is invoked from the main
        // dispatcher.
        MainScope().launch {
            val connectionTokenResponse = try {
                apiService.fetchConnectionToken(businessId, sLocationId)
            } catch (e: Exception) {
                // Network or parsing exceptions from the call surface to the SDK only as this
                // generic message; return@launch stops the coroutine so no response handling
                // follows.
                callback.onFailure(ConnectionTokenException("Something went wrong"))
                return@launch
            }
            if (!connectionTokenResponse.isSuccessful) {
                // A missing error body or text that is not valid JSON collapses to null here and
                // leads to the generic message.
                val jsonObject = try {
                    connectionTokenResponse.errorBody()?.string()
                        ?.let { JSONObject(it) }
                } catch (e: Exception) {
                    null
                }
                if (jsonObject != null) {
                    // The "message" field of the JSON error body is used when present, otherwise
                    // a generic failure message.
                    val msg = jsonObject.optString("message", "Something went wrong")
                    callback.onFailure(ConnectionTokenException(msg))
                } else {
                    // With no readable JSON error body, the SDK receives a generic failure message.
                    callback.onFailure(ConnectionTokenException("Something went wrong"))
                }
            } else {
                val connectionToken = connectionTokenResponse.body()
                if (connectionToken != null) {
                    // The token is converted with toNonNullString before being handed to the SDK.
                    callback.onSuccess(connectionToken.token.toNonNullString())
                }
            }
        }
    }
}
