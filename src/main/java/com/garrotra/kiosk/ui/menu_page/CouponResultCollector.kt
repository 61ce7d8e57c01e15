/*
 * Turns a voucher lookup result into UI state: loading toggles the spinner flag, an error clears
 * the applied flag and shows a toast, and a success runs the voucher through date, weekday, order
 * type and minimum value checks. On success the order's discount and the applied flag are set only
 * when no check produced an error message, while the voucher itself is always stored.
 */
package com.garrotra.kiosk.ui.menu_page

import android.util.Log
import android.widget.Toast
import com.garrotra.kiosk.data.model.Result
import com.garrotra.kiosk.data.model.VoucherModel
import com.garrotra.kiosk.ui.utils.PHP_DATE_TIME_FORMAT
import com.garrotra.kiosk.ui.utils.convertToDate
import com.garrotra.kiosk.ui.utils.toNonNullString
import java.util.Calendar
import kotlinx.coroutines.flow.FlowCollector

class CouponResultCollector(private val viewModel: MenuViewModel) : FlowCollector<Result<VoucherModel?>> {
    override suspend fun emit(value: Result<VoucherModel?>) {
        when (value) {
            is Result.InitState -> {

            }
            is Result.Loading -> {
                viewModel.isLoadingVoucher.value = true
            }
            is Result.Success -> {
                viewModel.isLoadingVoucher.value = false
                // A success with no voucher stops here, after the spinner is cleared, leaving the
                // applied flag and stored voucher as they were.
                val voucher = value.data ?: return
                val currentDate = System.currentTimeMillis()
                val calendar: Calendar = Calendar.getInstance()
                // DAY_OF_WEEK counts Sunday as 1, so subtracting one maps Sunday to 0 and Saturday
                // to 6.
                val day: Int = calendar.get(Calendar.DAY_OF_WEEK) - 1
                val exparedDate = if (voucher.end_date.toNonNullString() != "") {
                    voucher.end_date.convertToDate(PHP_DATE_TIME_FORMAT)
                }else{
                    null
                }
                val startDate = voucher.start_date.convertToDate(PHP_DATE_TIME_FORMAT)
                var error = ""

                // Each check below overwrites the error, so only the message from the last failing
                // check is shown.
                if (exparedDate != null) {
                    if (startDate!!.time > currentDate) {
                        error = "Voucher is not applicable yet"
                    }
                    if (exparedDate.time < currentDate) {
                        error = "Voucher is already expired"
                    }
                    // When the voucher both starts in the future and has already ended, this
                    // message replaces the two set just above.
                    if (startDate.time > currentDate && exparedDate.time < currentDate) {
                        error = "Voucher expired"
                    }
                }
                else {
                    if (startDate!!.time > currentDate) {
                        error = "Voucher is not applicable yet."
                    }
                }

                // The weekday field is searched as plain text, so "0,3" contains "3" and matches
                // Wednesday.
                if(voucher.week_day.toNonNullString() != "" && voucher.week_day.toNonNullString().contains("${day}")){
                    error = "Voucher is not applicable for today"
                }
                if(voucher.order_type_id.toNonNullString() != "" && voucher.order_type_id.toNonNullString().contains(viewModel.order.value.order_type_id.toNonNullString())){
                    error = "Voucher is not valid for this order type"
                }

                // Only a positive minimum is enforced, and it is compared with the order's sub
                // total; a minimum of 10 with a sub total of 8 sets this error.
                if(voucher.minimum_order_value != null && voucher.minimum_order_value !!  > 0 && voucher.minimum_order_value!! > viewModel.order.value.sub_total){
                    error = "Minimum order value for this voucher is £${voucher.minimum_order_value}"
                }

                if(error.toNonNullString() != ""){
                    Toast.makeText(viewModel.context, "Coupon Error ${error}", Toast.LENGTH_SHORT).show()
                    viewModel.couponApplied.value = false
                }else {
                    viewModel.couponApplied.value = true
                    viewModel.order.value.discount = voucher.voucher_amount?.toFloat() ?: 0.0f
                }
                // The voucher is stored whether or not it passed the checks.
                viewModel._voucherModel.value = voucher

                Log.e("TAG", "applyCoupon: ${value.data}")

            }
            is Result.Error -> {
                viewModel.couponApplied.value = false
                viewModel.isLoadingVoucher.value = false
                Toast.makeText(viewModel.context, value.message.toNonNullString(), Toast.LENGTH_SHORT).show()
                Log.e("TAG", "applyCoupon: ${value.message}")
            }
        }
    }
}
