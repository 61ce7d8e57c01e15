/*
 * Declares the Retrofit endpoints the kiosk calls, each as a suspend function returning Response,
 * so callers check the status and body themselves instead of getting exceptions for error codes.
 * Paths are relative and resolve against the base URL the Retrofit builder is given. Kotlin
 * defaults fill in request_for and nopaginate, so callers pass only their own data. Form-encoded
 * methods send their values in the request body, while GET methods put them in the query string.
 */
package com.garrotra.kiosk.network

import com.garrotra.kiosk.data.model.AdminModel
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.data.model.CanvasItem
import com.garrotra.kiosk.data.model.CapturePaymentResponse
import com.garrotra.kiosk.data.model.ConnectionToken
import com.garrotra.kiosk.data.model.DatabasePull
import com.garrotra.kiosk.data.model.Device
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.PaymentIntentResponse
import com.garrotra.kiosk.data.model.PaymentLinkModel
import com.garrotra.kiosk.data.model.PrintSetting
import com.garrotra.kiosk.data.model.SiteSetting
import com.garrotra.kiosk.data.model.VoucherModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

// End points
interface ApiService {

    @POST("epos/orders/")
    suspend fun createOrderApi(@Body params: Order): Response<Order>

    /**
     * The defaults ask for the whole list in one reply instead of pages, tagged as an admin
     * request.
     */
    @GET("epos/businesses/")
    suspend fun fetchBusinessList(
        @Query("nopaginate") nopaginate: String = "1",
        @Query("request_for") request_for: String = "admin",
    ): Response<List<BusinessModel>>

    /**
     * FieldMap sends every entry of the map as its own form field, so the caller must build the
     * full parameter set for the payment intent.
     */
    @FormUrlEncoded
    @POST("api/pg/payment-intent")
    suspend fun createPaymentIntent(
        @FieldMap requestParam: HashMap<String, String>
    ): Response<PaymentIntentResponse>

    @FormUrlEncoded
    @POST("api/pg/payment-intent-capture")
    suspend fun capturePaymentIntent(
        @FieldMap requestParam: HashMap<String, String>
    ): Response<CapturePaymentResponse>

    @FormUrlEncoded
    @POST("epos/tiffintom/payment-message/")
    suspend fun generatePaymentLink(
        @FieldMap requestParam: HashMap<String, String>
    ): Response<PaymentLinkModel>

    /**
     * Here request_for goes in the query string, while the device itself is sent as the converted
     * request body.
     */
    @POST("epos/devices/")
    suspend fun saveDevice(
        @Body params: Device?,
        @Query("request_for") request_for: String = "admin",
    ): Response<Device>

    @GET("epos/businesses/{businesses_id}")
    suspend fun getBusinessDetail(
        @Path(
            "businesses_id"
        ) businesses_id: String
    ): Response<BusinessModel>


    /**
     * The device id is placed in the path, and the token is sent as a form field alongside
     * request_for.
     */
    @FormUrlEncoded
    @POST("epos/devices/validate/{device_id}")
    suspend fun fetchDevice(
        @Path(
            "device_id"
        ) device_id: String,
        @Field("device_token") deviceToken: String,
        @Field("request_for") request_for: String = "admin",
    ): Response<Device>


    @FormUrlEncoded
    @POST("epos/login/")
    suspend fun callLoginApi(
        @Field("username") userName: String,
        @Field("password") password: String,
        @Field("request_for") request_for: String = "admin",
    ): Response<AdminModel>

    /**
     * This uses the same path as callVerifyOtp, and the two differ only in whether an otp field is
     * sent.
     */
    @FormUrlEncoded
    @POST("epos/login-with-otp/")
    suspend fun callLoginWithPhone(
        @Field("phone_number") phoneNumber: String,
        @Field("request_for") request_for: String = "admin",
    ): Response<AdminModel>

    @FormUrlEncoded
    @POST("epos/login-with-otp/")
    suspend fun callVerifyOtp(
        @Field("phone_number") phoneNumber: String,
        @Field("otp") otp: String,
        @Field("request_for") request_for: String = "admin",
    ): Response<AdminModel>

    /**
     * The business id is posted as a form field, and the reply carries the whole data set in one
     * DatabasePull object.
     */
    @FormUrlEncoded
    @POST("epos/database/pull/")
    suspend fun pullDataApiCall(
        @Field("business_id") businessId: String,
        @Field("request_for") request_for: String = "admin",
    ): Response<DatabasePull>

    @GET("epos/print-settings/")
    suspend fun fetchPrintSettings(
        @Query("nopaginate") nopaginate: String = "1"
    ): Response<ArrayList<PrintSetting>>

    /**
     * This is a form post under the api prefix rather than epos, carrying the business id and a
     * location id.
     */
    @FormUrlEncoded
    @POST("api/pg/card-reader-connection-token/")
    suspend fun fetchConnectionToken(
        @Field("business_id") businessId: String,
        @Field("s_location_id") locationId: String = "",
    ): Response<ConnectionToken>

    /**
     * The business id is placed in the path, and the query asks for all banners unpaginated as an
     * admin request.
     */
    @GET("api/businesses/{business_id}/banners")
    suspend fun fetchAdsBanner(
        @Path("business_id") business_id: String,
        @Query("request_for") request_for: String = "admin",
        @Query("nopaginate") nopaginate: String = "1"
    ): Response<ArrayList<CanvasItem>>


    /**
     * This is a POST with no body, and the voucher code is carried only in the path segment.
     */
    @POST("epos/vouchers/find/{code}")
    suspend fun applyCoupon(
        @Path("code") code: String = ""
    ): Response<VoucherModel>

    /**
     * The reply is the unpaginated list of site settings.
     */
    @GET("api/site-settings/")
    suspend fun fetchMainSiteSettings(
        @Query("nopaginate") nopaginate: String = "1"
    ): Response<List<SiteSetting>>
}
