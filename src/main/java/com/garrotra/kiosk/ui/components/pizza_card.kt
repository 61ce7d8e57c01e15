/*
 * Renders one product tile for the kiosk menu grid, showing its image, a two-line name and its
 * price, plus a tinted background and a quantity badge when the current order already holds the
 * product. It reads the order and the brand colour from MenuViewModel on each composition, and
 * fills in the product's selected_price from the order type before drawing. Every size is
 * multiplied by scale, and taps go to the caller through onProductClicked.
 */
package com.garrotra.kiosk.ui.components

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.model.Product
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.grey_F5F5F5
import com.garrotra.kiosk.ui.theme.gilroyMediumFont
import com.garrotra.kiosk.ui.theme.gilroySemiBoldBlackFont
import com.garrotra.kiosk.ui.utils.calculatedProductPrice
import com.garrotra.kiosk.ui.utils.roundTo2DecimalPlaces
import com.garrotra.kiosk.ui.utils.toComposeColor
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.delay

@Composable
fun PizzaCard(
    modifier: Modifier = Modifier,
    scale : Float = 0f,
    product: Product,
    menuViewModel: MenuViewModel,
    onProductClicked: (Product) -> Unit,
    // Animation delay
    index: Int,
    initialDelayPerItem: Long = 10,
    // State
    state: LazyGridState? = null,
    categoryId: String
) {

    // The price is computed only while selected_price is still 0.0f, and the result is written
    // back onto the product so later compositions and the click callback reuse it. A product whose
    // computed price is itself zero is recalculated on every composition.
    if(product.selected_price == 0.0f) {
        product.selected_price =
            product.calculatedProductPrice(menuViewModel.order.value.order_type_id)
    }

    // Check if product is in cart and get quantity
    val orderItems = menuViewModel.order.value.order_items
    // A null order_items list gives false here and 0 below, so the card shows neither the tint nor
    // the badge.
    val isInCart = orderItems?.any { it.product_id == product.id } == true
    // Quantities are summed over every order line with this product id, so lines of 2 and 1 show a
    // badge of 3. If matching lines all have quantity 0, the card is tinted but shows no badge.
    val quantity = orderItems?.filter { it.product_id == product.id }?.sumOf { it.quantity } ?: 0

    // Animation delay
    LaunchedEffect(Unit) {
        Log.e("TAG", "PizzaGrid: ${index * initialDelayPerItem}")
        // Keyed on Unit, this effect runs once when the card enters composition and waits index
        // times initialDelayPerItem milliseconds, so index 5 with the default 10 waits 50 ms.
        delay(index * initialDelayPerItem)
    }

    // The same drawable serves as the loading placeholder and the error image, so a missing or
    // failed URL looks the same as one still loading.
    val painter = painterResource(R.drawable.ic_place_holder)
    val errorPainter = painterResource(R.drawable.ic_place_holder)

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // All dimensions are scaled by scale, so a scale of 0.5 gives 10 dp corners. The default
        // of 0f reduces every size and font to zero, so callers need to pass a positive value.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp.times(scale)))
                .background(if (isInCart) menuViewModel.primaryColorCode.value.toComposeColor().copy(alpha = 0.1f) else grey_F5F5F5)
                .clickable {
                    // The whole card is the tap target, and it passes along the product with
                    // selected_price already filled in.
                    onProductClicked(product)
                }
                .padding(bottom = 14.4.dp.times(scale)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .padding(top = 20.dp.times(scale))
                    .width(167.62.dp.times(scale))
                    .height(125.87.dp.times(scale))
                    .clip(RoundedCornerShape(20.dp.times(scale))),
                contentAlignment = Alignment.TopStart
            ) {
                // Crop fills the fixed 167.62 by 125.87 box, trimming any image whose aspect ratio
                // differs.
                AsyncImage(
                    model = product.image_url.toNonNullString(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    placeholder = painter,
                    error = errorPainter,
                    contentScale = ContentScale.Crop
                )

            }
            Spacer(modifier = Modifier.height(19.86.dp.times(scale)))
            // With both minLines and maxLines set to 2, every name takes exactly two lines, which
            // keeps the price rows of neighbouring cards level.
            Text(
                text = product.name.toNonNullString(),
                modifier = Modifier.padding(horizontal = 6.dp.times(scale)),
                color = Color.Black,
                fontSize = 28.sp.times(scale),
                fontFamily = gilroySemiBoldBlackFont,
                textAlign = TextAlign.Center,
                lineHeight = 28.sp.times(scale),
                maxLines = 2,
                minLines = 2,
            )
            // The price comes from the stored selected_price, not from a fresh calculation.
            Text(
                text = "£${product.selected_price.roundTo2DecimalPlaces()}",
                modifier = Modifier
                    .padding(top = 17.86.dp.times(scale))
                    .heightIn(min = (34.dp).times(scale)),
                color = menuViewModel.primaryColorCode.value.toComposeColor(),
                fontSize = 28.sp.times(scale),
                fontFamily = gilroySemiBoldBlackFont,
                lineHeight = 28.sp.times(scale),
            )
        }
        if (quantity > 0) {
            // TopEnd plus an offset of 8 right and 8 up makes the badge overhang the card's
            // top-right corner.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 8.dp.times(scale), y = (-8).dp.times(scale)),
                contentAlignment = Alignment.Center
            ) {
                // RoundedCornerShape(50) means 50 percent corners, so the badge is a circle at its
                // 50 dp minimum and stretches into a pill when a longer count widens it.
                Box(
                    modifier = Modifier
                        .sizeIn(minWidth = 50.dp.times(scale), minHeight = 50.dp.times(scale))
                        .background(
                            color = menuViewModel.primaryColorCode.value.toComposeColor(),
                            shape = RoundedCornerShape(50)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = quantity.toString(),
                        modifier = Modifier.padding(horizontal = 6.dp.times(scale)),
                        color = Color.White,
                        fontSize = 36.sp.times(scale),
                        fontFamily = gilroyMediumFont,
                        lineHeight = 36.sp.times(scale)
                    )
                }
            }
        }
    }
}
