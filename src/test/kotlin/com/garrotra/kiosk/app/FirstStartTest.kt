package com.garrotra.kiosk.app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.garrotra.kiosk.base.MainActivity
import com.garrotra.kiosk.screens.DEVICE_ID
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app as it first starts on a new kiosk (nothing stored, the device not registered), against the replacement server.
 * It runs in InactivityTest's sandbox: in the screen tests' sandbox, what the app's run on a manual clock leaves behind
 * kept later screen tests from ever going idle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp-xhdpi", instrumentedPackages = ["com.garrotra.kiosk.ui.inactivity_timer"])
class FirstStartTest {
    /**
     * The app's own device id, so the server's device list can be searched for this kiosk after it
     * registers.
     */
    private val backend = Backend(DEVICE_ID)
    private val app = createAndroidComposeRule<MainActivity>()

    /**
     * The backend is outer, so the server is up before the activity starts and stops only after
     * it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(app)

    @Before
    fun manualClock() {
        // A manual clock for both tests; the until helpers step it, so timers run only as far as
        // the test asks.
        app.mainClock.autoAdvance = false
    }

    @Test
    fun firstStartGoesFromTheSplashToLogin() {
        app.untilRoute("Login")
        app.untilText("Enter your kiosk \nlog in details")
        // With nothing stored, the splash leads straight to login and to no other screen.
        assertEquals(listOf("Splash", "Login"), routes())
    }

    @Test
    fun aWholeOrderFromLoginToTheAdsAgain() {
        val phone = "07700900001"
        app.untilRoute("Login")
        app.onNode(hasSetTextAction()).performTextInput(phone)
        app.onNodeWithText("Confirm").performClick()
        app.untilRoute("OTPVerification")
        // The code the server issued for this phone; getValue throws if none was sent.
        app.onNode(hasSetTextAction()).performTextInput(backend.server.otps().getValue(phone))
        app.onNodeWithText("Sign in").performClick()
        // The admin's one business is selected by itself; its data is pulled, then the ads show.
        app.untilRoute("FullScreenAdsScreen")
        app.onNodeWithText("Tap to order").performClick()
        // The home page finds this device unregistered.
        app.untilText("Add Device")
        app.onNode(hasSetTextAction()).performTextInput("Till 1")
        app.onNodeWithText("Add Device").performClick()
        app.untilText("Refresh")
        // Add Device must have stored the typed name against this device's id on the server.
        assertEquals("Till 1", backend.server.devices().single { it["device_id"].asString == DEVICE_ID }["name"].asString)
        // Approval is given on the server alone; the app sees it only once Refresh is pressed.
        backend.server.approveDevice(DEVICE_ID)
        app.onNodeWithText("Refresh").performClick()
        app.untilRoute("FullScreenAdsScreen")
        app.eatInWith("Sides", "Fries")
        app.onNodeWithText("Checkout").performClick()
        app.untilText("Pay")
        app.onNodeWithText("Pay").performClick()
        app.untilText("Counter")
        // Card is offered, but the order is paid at the counter.
        app.onNodeWithText("Card").assertExists()
        app.onNodeWithText("Counter").performClick()
        app.untilText("Order complete!")
        app.until("the order at the server's socket") { backend.server.socketOrders().isNotEmpty() }
        val order = backend.server.socketOrders().single()
        assertEquals("1", order["order_type_id"].asString) // eat in
        assertEquals(listOf("Fries"), order.getAsJsonArray("order_items").map { it.asJsonObject["product_name"].asString })
        app.run(16_000) // the countdown, kiosk_order_place_timer (15 s)
        // Once the OTP is accepted the OTP screen replaces itself (LoginViewModel.verifyOtp), and
        // both copies may take the next route while one fades out: a route can repeat.
        val log = routes()
        // Only repeats next to each other are dropped, e.g. [A, A, B, A] becomes [A, B, A], so a
        // screen reached twice apart still counts twice.
        val routes = log.filterIndexed { i, route -> i == 0 || route != log[i - 1] }
        assertEquals(listOf("Splash", "Login", "OTPVerification", "Pull_Data", "FullScreenAdsScreen", "Home_Page",
            "REGISTER_DEVICE", "FullScreenAdsScreen", "Home_Page", "Menu_Page", "CHECK_OUT_PAGE", "Payment_Selection",
            "Order_Success_Screen", "FullScreenAdsScreen"), routes)
    }
}
