package com.garrotra.kiosk.network.repo

import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.AdminModel
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.data.model.Device
import com.garrotra.kiosk.data.model.PrintSetting
import com.garrotra.kiosk.data.model.Result
import com.garrotra.kiosk.data.model.SiteSetting
import com.garrotra.kiosk.network.data_source.RemoteDataSource
import com.garrotra.kiosk.ui.utils.getDeviceIdSystem
import com.garrotra.kiosk.ui.utils.parseError
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response

/**
 * Admin sign-in (phone, then OTP), the chosen business, this device's registration and the main
 * site and print settings. Each call emits Loading, then Success(body) or Error(message).
 */
class LoginRepo @Inject constructor(
    private val remote: RemoteDataSource,
    private val dataStoreManager: DataStoreManager
) {

    fun adminLoginWithPhone(phoneNumber: String): Flow<Result<AdminModel>> =
        call { remote.callLoginWithPhone(phoneNumber) }

    /** A verified admin is stored as the logged-in admin; the splash and login screens read it back. */
    fun callVerifyOtp(phoneNumber: String, otp: String): Flow<Result<AdminModel>> =
        call({ admin ->
            dataStoreManager.setLoginAdmin(admin)
            dataStoreManager.setIsLogin(true)
        }) { remote.callVerifyOtp(phoneNumber, otp) }

    /** The fetched business becomes the selected business (its callers read it back). */
    fun getBusinessDetail(id: String): Flow<Result<BusinessModel>> =
        call({ dataStoreManager.setSelectedBusiness(it) }) { remote.getBusinessDetail(id) }

    /** Validates this device, named by its system device id as it was registered. */
    fun fetchDevice(): Flow<Result<Device>> = call {
        // The device token is read once per call; the flow does not follow later token changes.
        remote.fetchDevice(
            MyApplication.ourInstance.getDeviceIdSystem(),
            dataStoreManager.getDeviceToken().first()
        )
    }

    fun saveDevice(device: Device): Flow<Result<Device>> = call { remote.saveDevice(device) }

    fun fetchMainSiteSettings(): Flow<Result<List<SiteSetting>>> = call { remote.fetchMainSiteSettings() }

    fun fetchPrintSettings(): Flow<Result<ArrayList<PrintSetting>>> = call { remote.fetchPrintSettings() }

    /**
     * The request, onSuccess and both emits run on Dispatchers.IO through flowOn; collectors still
     * receive the results on their own context.
     */
    private fun <T> call(
        onSuccess: suspend (T) -> Unit = {},
        request: suspend () -> Response<T>
    ): Flow<Result<T>> = flow {
        emit(Result.Loading)
        val result = try {
            val response = request()
            if (response.isSuccessful) {
                // A successful response without a body throws here, and the catch below turns that
                // into Error. onSuccess runs before Success is emitted, so the stored data is
                // written before collectors see the result.
                Result.Success(response.body()!!.also { onSuccess(it) })
            } else {
                Result.Error(response.errorBody()?.parseError()?.message ?: "Unknown error")
            }
        } catch (e: Exception) {
            // Failures thrown by the request or by onSuccess end as Error and do not escape the
            // flow. Without a message the text is "Unknown error".
            Result.Error(e.message ?: "Unknown error")
        }
        emit(result)
    }.flowOn(Dispatchers.IO)
}
