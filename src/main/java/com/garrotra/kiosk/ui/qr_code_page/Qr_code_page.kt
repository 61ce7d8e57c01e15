/*
 * Shows a full-screen payment page where the customer scans a QR code to pay for the current
 * order. On first composition it calls generatePaymentLink on the shared MenuViewModel. It then
 * lays out the business logo, an instruction line, the amount due and a grey card whose content
 * comes from QrCodePageCardContent. The page ends with a Cancel button that navigates up. Every dp
 * and sp value is multiplied by the scale from WithDesignScale, so the proportions stay the same
 * across screen sizes.
 */
package com.garrotra.kiosk.ui.qr_code_page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.garrotra.kiosk.ui.components.common.AppThemeButton
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.gilroySemiBoldBlackFont
import com.garrotra.kiosk.ui.theme.grey_F5F5F5
import com.garrotra.kiosk.ui.theme.white
import com.garrotra.kiosk.ui.utils.WithDesignScale
import com.garrotra.kiosk.ui.utils.businessLogoUrl
import com.garrotra.kiosk.ui.utils.roundTo2DecimalPlaces
import com.garrotra.kiosk.ui.utils.toComposeColor
import unnamed.TotalAmountCard

@Composable
fun QrCodePage(
    navHostController: NavHostController,
    menuViewModel: MenuViewModel
) {
    // The amount shown below is computed from this object each time the page recomposes.
    val orderObj = menuViewModel.orderObjCurrent

    // The Unit key never changes, so generatePaymentLink runs once when the page enters
    // composition, not on every recomposition. Leaving the page and coming back runs it again.
    LaunchedEffect(Unit) {
        menuViewModel.generatePaymentLink()

    }

    // The design sizes below are fixed numbers multiplied by scale. For example, with a scale of
    // 0.5 the 500 dp QR card becomes 250 dp.
    WithDesignScale { scale ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(white)
                .padding(
                    horizontal = 50.dp * scale,
                    vertical = 50.dp * scale
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Coil loads the logo asynchronously from a URL built from the context. Its Start
            // alignment overrides the column's centre alignment for this one child. Its null
            // contentDescription lets accessibility services skip it.
            AsyncImage(
                model = businessLogoUrl(LocalContext.current),
                contentDescription = null,
                modifier = Modifier
                    .width(202.45.dp * scale)
                    .height(104.73.dp * scale)
                    .align(Alignment.Start)
            )



            Spacer(Modifier.height(117.63.dp * scale))


            Text(
                "Scan the QR Code below and complete payment.",
                modifier = Modifier.fillMaxWidth(),
                fontFamily = gilroySemiBoldBlackFont,
                color = Color.Black,
                fontSize = (70 * scale).sp,
                letterSpacing = 0.02.em,
                textAlign = TextAlign.Center,
                lineHeight = (70 * scale).sp
            )

            Spacer(Modifier.height(125.27.dp * scale))

            // weight(1f) gives this inner column all the height left over by its siblings. This
            // keeps the Cancel button pinned to the bottom of the page.
            Column(
                Modifier
                    .padding(horizontal = (55*scale).dp)
                    .weight(1f)
                    , horizontalAlignment = Alignment.Start
            ) {
                // The amount due is total minus discount, prefixed with a pound sign. For example,
                // a total of 12.50 with a discount of 2.00 gives 10.50 before rounding.
                TotalAmountCard(scale,  "\u00a3"+ (orderObj.total - orderObj.discount).roundTo2DecimalPlaces())
                Spacer(Modifier.height(150.dp * scale))
                // The card is a fixed square with zero elevation, so it sits flat on the white
                // page and is set apart only by its grey fill.
                Card(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(500.dp * scale),
                    shape = RoundedCornerShape(50.dp * scale),
                    colors = CardDefaults.cardColors(
                        containerColor = grey_F5F5F5,
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                ) {
                    // The whole view model is passed on, so the card content shares the same order
                    // and payment state as this page.
                    QrCodePageCardContent(
                        menuViewModel
                    )
                }
            }

            // Cancel button
            AppThemeButton(
                onClick = { navHostController.navigateUp() },
                buttonText = "Cancel",
                modifier = Modifier.align(Alignment.Start),
                fontSize = (28 * scale).sp,
                values = PaddingValues(
                    horizontal = (74 * scale).dp,
                    vertical = (33 * scale).dp
                ),
                selectedBackgroundColor = menuViewModel.primaryColorCode.value.toComposeColor(),
                selectedTextColor = white,
                family = gilroySemiBoldBlackFont
            )
        }
    }
}
