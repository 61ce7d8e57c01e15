/*
 * Draws a full-width banner in the view model's primary colour, with a cart icon and a one-line
 * message counting the items added to the basket. Its sizes follow the scale factor, and the text
 * follows the view model's added-item count.
 */
package com.garrotra.kiosk.ui.menu_page

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garrotra.kiosk.R
import com.garrotra.kiosk.ui.theme.gilroyMediumFont
import com.garrotra.kiosk.ui.theme.white
import com.garrotra.kiosk.ui.utils.toComposeColor

@Composable
fun AnimatedVisibilityScope.AddedToBasketMessage(
    menuViewModel: MenuViewModel,
    scale: Float
) {
    // Reading intValue during composition makes the banner recompose when the count changes. A
    // count of 1 gives the singular text, and any other value, zero included, gives the plural.
    val count = menuViewModel.addedItemCount.intValue
    val density = LocalDensity.current
    // This is 16sp turned into dp and multiplied by 0.12, which is 1.92dp at font scale 1. It
    // moves the text down below.
    val offset = density.run { 16.sp.toDp() * 0.12f }

    // Scale sets the padding, icon size, font size and line height, while the 6dp spacer and the
    // letter spacing stay fixed. At scale 0.5 the padding is 25dp by 12.5dp and the text is 20sp.
    Box(
        Modifier
            .background(color = menuViewModel.primaryColorCode.value.toComposeColor())
            .fillMaxWidth()
            .padding(horizontal = 50.dp * scale, vertical = 25.dp * scale),
        contentAlignment = Alignment.TopStart
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(R.drawable.ic_cart_icon_svg),
                contentDescription = null,
                Modifier.size(42.dp * scale)
            )
            Spacer(Modifier.width(6.dp))
            Text(
                text = if (count == 1) "1 item added to basket" else "$count items added to basket",
                modifier = Modifier.offset(y = offset),
                color = white,
                fontSize = 40.sp * scale,
                fontFamily = gilroyMediumFont,
                letterSpacing = 0.3.sp,
                lineHeight = 40.sp * scale,
                maxLines = 1
            )
        }
    }
}
