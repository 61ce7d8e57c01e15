/*
 * Adds Fries, opens the QR payment page and decodes the shown bitmap with ZXing. The test checks
 * that the decoded text equals the payment link the server recorded.
 */
package com.garrotra.kiosk.screens2

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The QR payment page, with Fries in the basket (a counter order is paid in app/FirstStartTest). */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val kit = ScreenKit()

    @After
    fun close() = kit.close()

    @Test
    fun theQrPageShowsACodeOfThePaymentLinkTheServerMade() {
        val nav = kit.showMenu(rule)
        rule.addFromMenu("Sides", "Fries")
        rule.until { kit.vm.itemsCount.intValue == 1 }
        // navigate runs inside runOnIdle so the navigation happens on the UI thread once compose
        // is idle.
        rule.runOnIdle { nav.navigate("QR_CODE_PAGE") }
        rule.until { rule.onAllNodesWithContentDescription("QR Code").fetchSemanticsNodes().isNotEmpty() }
        val qr = kit.vm.qrBitMap!!
        // Copies the bitmap's ARGB pixels row by row, so the stride is its width.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        // single fails if the server made no payment link or more than one, so the page must
        // request exactly one.
        assertEquals(kit.server.paymentLinks().single()["payment_link"].asString, text)
    }
}
