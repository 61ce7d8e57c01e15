/*
 * Takes the base URL from the kiosk.base_url system property, or uses a fixed default.
 */
package com.garrotra.kiosk.network

object RetrofitInstance {
    fun baseUrl(): String {
        return System.getProperty("kiosk.base_url") ?: "https://api.orderhub.example/V2/public/"
    }
}
