/*
 * Shows the payment QR image only while the view model's display flag is set and it holds a
 * bitmap. Otherwise, including a set flag with no bitmap yet, a spinner is centred in its place.
 */
package com.garrotra.kiosk.ui.qr_code_page

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import com.garrotra.kiosk.ui.menu_page.MenuViewModel

/** The QR code of the order's payment link once generatePaymentLink has drawn it, a spinner till then. */
@Composable
fun QrCodePageCardContent(menuViewModel: MenuViewModel) {
    Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        // Copied into a local so the null check below can smart-cast it to non-null.
        val qrBitmap = menuViewModel.qrBitMap
        if (menuViewModel.isDisplayQrCode.value && qrBitmap != null) {
            // Fills the padded box, so the on-screen size follows the screen rather than the
            // bitmap's pixel size.
            Image(bitmap = qrBitmap.asImageBitmap(), contentDescription = "QR Code", modifier = Modifier.fillMaxSize())
        } else {
            CircularProgressIndicator()
        }
    }
}
