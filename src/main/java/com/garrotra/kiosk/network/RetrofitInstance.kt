package com.garrotra.kiosk.network

object RetrofitInstance {
    fun baseUrl(): String {
        return "https://api.orderhub.example/V2/public/"
    }
}
