/*
 * Lays out an order button's label and arrow icon in a row, both sized by scale and sharing one
 * colour rule, while a weighted spacer pushes the icon to the row's end.
 */
package com.garrotra.kiosk.ui.view_order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest

import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.ui.theme.grey_D9D9D9
import com.garrotra.kiosk.ui.theme.gilroyBoldBlackFont
import com.garrotra.kiosk.ui.theme.white
import com.garrotra.kiosk.ui.utils.roundTo2DecimalPlaces

@Suppress("unused")
@Composable
private fun RowScope.ViewOrderButtonContent(
    isFromDialog: Boolean,
    currentOrderObj: Order,
    scale: Float
) {
    // Outside a dialog the amount shown is total minus discount: a total of 12.5 and a discount of
    // 2.0 pass 10.5 to roundTo2DecimalPlaces.
    val text = if (isFromDialog) "Checkout" else "Pay £${
        (currentOrderObj.total - currentOrderObj.discount).roundTo2DecimalPlaces()
    }"
    // A null order_items list counts as empty, so the label is grey_D9D9D9 unless there is at
    // least one item.
    Text(
        text = text,
        color = if (currentOrderObj.order_items?.isNotEmpty() == true) white else grey_D9D9D9,
        fontFamily = gilroyBoldBlackFont,
        fontSize = 40.sp * scale,
        textAlign = TextAlign.Start
    )
    // Weight needs the RowScope receiver; it fills the leftover width between the label and the
    // icon.
    Spacer(modifier = Modifier.weight(1f))
    val context = LocalContext.current
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(R.drawable.ic_arrow_next)
            .decoderFactory(SvgDecoder.Factory())
            .build(),
        contentDescription = "Next",
        modifier = Modifier.size(50.dp * scale),
        colorFilter = ColorFilter.tint(if (currentOrderObj.order_items?.isNotEmpty() == true) white else grey_D9D9D9)
    )
}
