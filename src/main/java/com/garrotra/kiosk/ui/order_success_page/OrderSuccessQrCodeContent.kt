/*
 * Shows the order-success QR section in a full-width, centred column. When the view model's
 * `isDisplayAppQrCode` flag is set, it draws the app QR bitmap; otherwise it shows a "Generating
 * QR Code..." label above a spinner. The app-download prompt follows in both cases. Every size
 * except the letter spacing is multiplied by `scale`. For example, scale 0.5 gives a 75dp QR image
 * and 15dp spacers.
 */
package com.garrotra.kiosk.ui.order_success_page

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.black383838
import com.garrotra.kiosk.ui.theme.gilroyMediumFont
import com.garrotra.kiosk.ui.theme.white

@Composable
fun ColumnScope.OrderSuccessQrCodeContent(
    scale: Float, menuViewModel: MenuViewModel
) {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Top gap: 30dp times `scale`.
        Spacer(Modifier.height((30 * scale).dp))

        // QR Code
        if (menuViewModel.isDisplayAppQrCode.value) {
            // This branch expects `appQrBitMap` to be set whenever the display flag is true. A
            // null bitmap makes `!!` throw during composition.
            val qrBitmap = menuViewModel.appQrBitMap
            val qrPainter = BitmapPainter(qrBitmap!!.asImageBitmap())

            // Square image: 150dp times `scale` on each side.
            Image(
                painter = qrPainter,
                contentDescription = "QR Code",
                modifier = Modifier.size((150 * scale).dp)
            )
        } else {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The explicit `color = Color.Gray` is used instead of the white in `style`,
                // because Material3 `Text` falls back to the style colour only when `color` is
                // unspecified.
                Text(
                    text = "Generating QR Code...",
                    style = TextStyle(
                        color = white,
                        fontSize = (22 * scale).sp,
                    ),
                    modifier = Modifier.padding(bottom = (10 * scale).dp),
                    color = Color.Gray,
                )
                // Indeterminate spinner with no progress value; it stays until the flag turns
                // true.
                CircularProgressIndicator()
            }
        }

        // The gap between the QR area and the prompt matches the top gap.
        Spacer(Modifier.height((30 * scale).dp))
        // At scale 1.0 this gives 36sp text on a 40sp line height, 94.06dp side padding and
        // 53.22dp bottom padding. The 0.3sp letter spacing stays fixed at any scale.
        Text(
            text = "Scan the QR Code to download the app and start earning points on every order!",
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = (94.06f * scale).dp,
                    end = (94.06f * scale).dp,
                    bottom = (53.22f * scale).dp
                ),
            color = black383838,
            fontSize = (36 * scale).sp,
            fontFamily = gilroyMediumFont,
            letterSpacing = 0.3.sp,
            textAlign = TextAlign.Center,
            lineHeight = (40 * scale).sp,
        )
    }
}
