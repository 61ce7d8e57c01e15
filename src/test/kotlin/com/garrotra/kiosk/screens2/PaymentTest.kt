package com.garrotra.kiosk.screens2

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import com.garrotra.kiosk.order_services.SocketManager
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

/** Checkout, the payment choice, a counter (cash) order and the QR payment page, with Fries in the basket. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val kit = ScreenKit()

    @After
    fun close() = kit.close()

    private fun basketWithFries(): NavHostController = kit.showMenu(rule).also {
        rule.addFromMenu("Sides", "Fries")
        rule.until { kit.vm.itemsCount.intValue == 1 }
    }

    private fun payOnCheckout() {
        rule.onNodeWithText("Checkout").performClick()
        rule.waitForText("Pay")
        rule.onNodeWithText("Pay").performClick()
        rule.waitForText("How would you like to pay?")
    }

    @Test
    fun payOnTheCheckoutPageOffersCardAndCounter() {
        basketWithFries()
        payOnCheckout()
        rule.waitForText("Counter")
        rule.onNodeWithText("Card").assertExists()
    }

    @Test
    fun payingAtTheCounterSendsTheOrderShowsCompletionAndCountsDownToTheAds() {
        val nav = basketWithFries()
        SocketManager.initialize(kit.context, kit.dataStore, true) // as the home page does
        rule.until { SocketManager.isConnected() }
        payOnCheckout()
        rule.waitForText("Counter")
        rule.mainClock.autoAdvance = false // the countdown runs only as the test moves the clock
        rule.onNodeWithText("Counter").performClick()
        rule.until { rule.mainClock.advanceTimeByFrame(); rule.onAllNodesWithText("Order complete!").fetchSemanticsNodes().isNotEmpty() }
        rule.mainClock.advanceTimeBy(16_000) // the countdown's length, kiosk_order_place_timer (15 s)
        rule.until { nav.currentDestination?.route == "FullScreenAdsScreen" }
        assertEquals(listOf("Fries"), kit.server.socketOrders().single().getAsJsonArray("order_items").map { it.asJsonObject["product_name"].asString })
        SocketManager.disconnect()
    }

    @Test
    fun theQrPageShowsACodeOfThePaymentLinkTheServerMade() {
        val nav = basketWithFries()
        rule.runOnIdle { nav.navigate("QR_CODE_PAGE") }
        rule.until { rule.onAllNodesWithContentDescription("QR Code").fetchSemanticsNodes().isNotEmpty() }
        val qr = kit.vm.qrBitMap!!
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        assertEquals(kit.server.paymentLinks().single()["payment_link"].asString, text)
    }
}
