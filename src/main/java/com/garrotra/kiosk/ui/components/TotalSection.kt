/*
 * Lays out the order footer in one row: a white restart button on the left, then the amount due
 * and an action button filled with the menu view model's primary colour on the right. Every dp and
 * sp is multiplied by scale, so the same proportions hold at any screen size. Callers supply both
 * texts and both click handlers, and the composable keeps no state of its own.
 */
package com.garrotra.kiosk.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.ui.components.common.AppThemeButton
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.gilroyBoldBlackFont
import com.garrotra.kiosk.ui.theme.gilroySemiBoldBlackFont
import com.garrotra.kiosk.ui.theme.white
import com.garrotra.kiosk.ui.utils.roundTo2DecimalPlaces
import com.garrotra.kiosk.ui.utils.toComposeColor

/**
 * Footer of the ordering pages: restart the order, the amount due (total less discount) and the
 * button that goes on. Sizes are design units times scale.
 */
@Composable
fun TotalSection(
    menuViewModel: MenuViewModel,
    orderObj: Order,
    checkoutText: String,
    resetOrderText: String = "Restart Order",
    scale: Float,
    onCancelOrderClicked: () -> Unit,
    onPlaceOrderClicked: () -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        AppThemeButton(
            onClick = onCancelOrderClicked,
            buttonText = resetOrderText,
            shape = RoundedCornerShape(20.dp * scale),
            values = PaddingValues(horizontal = 40.dp * scale, vertical = 28.dp * scale),
            selectedBackgroundColor = white,
            selectedTextColor = Color.Black,
            fontSize = 28.sp * scale,
            family = gilroySemiBoldBlackFont
        )
        // The weighted spacer takes all the free width. This pins the restart button to the left
        // and the price and action button to the right.
        Spacer(modifier = Modifier.weight(1f))
        // The amount due is total minus discount, passed through roundTo2DecimalPlaces and then
        // prefixed with the pound sign. For example, a total of 12.75 with 2.25 off gives 10.5 to
        // round.
        Text(
            text = "£" + (orderObj.total - orderObj.discount).roundTo2DecimalPlaces(),
            color = Color.Black,
            fontSize = 40.sp * scale,
            fontFamily = gilroyBoldBlackFont
        )
        // A fixed gap of 40 design units keeps the price away from the action button.
        Spacer(modifier = Modifier.width(40.dp * scale))
        AppThemeButton(
            onClick = onPlaceOrderClicked,
            buttonText = checkoutText,
            shape = RoundedCornerShape(20.dp * scale),
            values = PaddingValues(horizontal = 60.dp * scale, vertical = 28.dp * scale),
            selectedBackgroundColor = menuViewModel.primaryColorCode.value.toComposeColor(),
            selectedTextColor = white,
            fontSize = 28.sp * scale,
            family = gilroySemiBoldBlackFont
        )
    }
}
