/*
 * Wraps the injected ApiService so repositories reach the remote endpoints through one class.
 * Every method is a suspend one-liner that passes its arguments unchanged to the matching
 * ApiService method and returns that result as is. It adds no error handling, retry or dispatcher
 * of its own, so callers such as BusinessListRepo choose the thread and check the response.
 */
package com.garrotra.kiosk.network.data_source

import com.garrotra.kiosk.data.model.DatabasePull
import com.garrotra.kiosk.data.model.Device
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.network.ApiService
import jakarta.inject.Inject
import retrofit2.Response

class RemoteDataSource @Inject constructor(private val api: ApiService) {
    suspend fun adminLogin(userName: String, password: String) = api.callLoginApi(userName, password)
    suspend fun callLoginWithPhone(phoneNumber: String) = api.callLoginWithPhone(phoneNumber)
    suspend fun getBusinessDetail(businessesId: String) = api.getBusinessDetail(businessesId)
    suspend fun callVerifyOtp(phoneNumber: String, otp: String) = api.callVerifyOtp(phoneNumber,otp)
    suspend fun fetchBusinessList() =
        api.fetchBusinessList()

    suspend fun applyCoupon(code: String) =
        api.applyCoupon(code=code)
    /**
     * Only this method states its return type, Response<DatabasePull>, so callers check
     * isSuccessful and body themselves. The others take whatever type ApiService declares.
     */
    suspend fun pullDataApiCall(businessId: String = ""): Response<DatabasePull> =
        api.pullDataApiCall(businessId)
    suspend fun fetchAdsBanner(businessId: String = "") =
        api.fetchAdsBanner(businessId)
    suspend fun createPaymentIntent(requestParam: HashMap<String, String>) = api.createPaymentIntent(requestParam)
    suspend fun capturePaymentIntent(requestParam: HashMap<String, String>) = api.capturePaymentIntent(requestParam)
    suspend fun generatePaymentLink(requestParam: HashMap<String, String>) = api.generatePaymentLink(requestParam)
    suspend fun createOrderApi(order: Order) = api.createOrderApi(order)
    suspend fun fetchDevice(deviceId: String,deviceToken: String) = api.fetchDevice(deviceId,deviceToken)
    suspend fun saveDevice(device: Device) = api.saveDevice(device)
    suspend fun fetchMainSiteSettings() = api.fetchMainSiteSettings()
    suspend fun fetchPrintSettings() = api.fetchPrintSettings()

}
