/*
 * Renders one add-on line of an order item as a full-width row, with the add-on name and quantity
 * at the left and its price at the right. Both texts share the grey medium font, and their font
 * size and line height are multiplied by the caller's scale factor.
 */
package com.garrotra.kiosk.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garrotra.kiosk.ui.theme._8F8F8A
import com.garrotra.kiosk.ui.theme.gilroyMediumFont

@Composable
fun OrderItemAddonUi(
    name: String,
    quantity: Int,
    price: Float,
    scale: Float
) {
    // SpaceBetween pushes the two texts to opposite edges, and Top alignment keeps their first
    // lines level when the name wraps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Name comes first, then the quantity: name "Cheese" with quantity 2 shows "Cheese x2".
        Text(
            text = "${name} x${quantity}",
            fontFamily = gilroyMediumFont,
            style = TextStyle(
                color = _8F8F8A,
                fontSize = 28.sp * scale
            ),
            lineHeight = 28.sp * scale,
        )
        // Price is rounded to two decimals after a pound sign, so 1.5f shows "£1.50". The
        // separator follows the device's default locale.
        Text(
            text = "£%.2f".format(price),
            fontFamily = gilroyMediumFont,
            style = TextStyle(
                color = _8F8F8A,
                fontSize = 28.sp * scale
            ),
            lineHeight = 28.sp * scale,
        )
    }
}
