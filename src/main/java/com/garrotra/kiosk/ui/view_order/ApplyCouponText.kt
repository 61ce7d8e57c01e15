/*
 * Shows the coupon action label and handles its tap. While voucherCode is empty the label reads
 * "Enter code" and a tap does nothing. Once a code is typed it reads "Apply", and a tap either
 * raises changeCouponDialog, when a discounted coupon already sits on the order, or passes the
 * code to the view model's applyCoupon. Padding and font size are multiplied by scale.
 */
package com.garrotra.kiosk.ui.view_order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.ui.components.common.TextComponent
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.gilroyMediumFont
import com.garrotra.kiosk.ui.utils.toNonNullString

@Composable
fun ApplyCouponText(
    scale: Float,
    order : Order,
    viewOrderViewModel: MenuViewModel,
    voucherCode: MutableState<String>,
    changeCouponDialog: MutableState<Boolean>,
) {
    // The font size is 26sp times scale when scale is positive, so 0.5 gives 13sp, and it stays
    // 26sp for zero or negative scale; padding has no such guard.
    TextComponent(
        modifier = Modifier
            .padding(
                start = 30.dp * scale,
                top = 22.33f.dp * scale,
                bottom = 22.33f.dp * scale,
                end = 30.dp * scale,
            )
            .clickable(
                onClick = remember(order, viewOrderViewModel) {
                    {
                        // The lambda is remembered per order and view model, but it reads
                        // voucherCode.value when tapped, so it always sees the current text.
                        if (voucherCode.value.toNonNullString().isNotEmpty()) {
                            // A coupon counts as already applied only when both hold; an order
                            // with discount 0 but a voucher model present still goes straight to
                            // applyCoupon.
                            if (order.discount > 0 && viewOrderViewModel.voucherModel.value != null) {
                                changeCouponDialog.value = true
                            } else {
                                viewOrderViewModel.applyCoupon(
                                    voucherCode.value
                                )
                            }
                        }
                    }
                }
            ),
        text = if (voucherCode.value.toNonNullString() == "") "Enter code" else "Apply",
        style = TextStyle(
            color = Color.Black,
            fontSize = if (scale > 0) (26).sp.value.times(scale).sp else (26).sp,
            fontFamily = gilroyMediumFont,
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    )
}
