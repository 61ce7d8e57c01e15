/*
 * Wraps LoginRepo for the admin login flow and passes each call straight through. invoke takes a
 * phone number and verifyOtp takes that number with an OTP; both yield an AdminModel Result. The
 * other methods read or store the business, device and settings data.
 */
package com.garrotra.kiosk.network.usecase

import com.garrotra.kiosk.data.model.AdminModel
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.data.model.Device
import com.garrotra.kiosk.data.model.PrintSetting
import com.garrotra.kiosk.data.model.Result
import com.garrotra.kiosk.data.model.SiteSetting
import com.garrotra.kiosk.network.repo.LoginRepo
import jakarta.inject.Inject
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow

class GetLoginUseCase @Inject constructor(
    private val repo: LoginRepo
) {

    operator fun invoke(phoneNumber: String): Flow<Result<AdminModel>> {
        return repo.adminLoginWithPhone(phoneNumber)
    }

    fun getBusinessDetail(id: String): Flow<Result<BusinessModel>> {
        return repo.getBusinessDetail(id)
    }

    fun verifyOtp(phoneNumber: String, otp: String): Flow<Result<AdminModel>> {
        return repo.callVerifyOtp(phoneNumber, otp)
    }

    fun fetchDevice(): Flow<Result<Device>> {
        return repo.fetchDevice()
    }

    fun saveDevice(device: Device): Flow<Result<Device>> {
        return repo.saveDevice(device)
    }

    /**
     * The fully qualified Result here is the same type as the imported one.
     */
    fun fetchMainSiteSettings(): Flow<com.garrotra.kiosk.data.model.Result<List<SiteSetting>>> {
        return repo.fetchMainSiteSettings()
    }

    /**
     * Returns a java.util.ArrayList rather than List, so callers receive a mutable list.
     */
    fun fetchPrintSettings(): Flow<com.garrotra.kiosk.data.model.Result<ArrayList<PrintSetting>>> {
        return repo.fetchPrintSettings()
    }
}
