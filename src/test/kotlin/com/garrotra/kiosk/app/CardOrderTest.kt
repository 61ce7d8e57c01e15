package com.garrotra.kiosk.app

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.garrotra.kiosk.base.MainActivity
import com.garrotra.kiosk.data.model.Result
import com.garrotra.kiosk.network.repo.LoginRepo
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An order paid by card at the business's one reader, from the app's start (in the other app tests' sandbox). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp-xhdpi", instrumentedPackages = ["com.garrotra.kiosk.ui.inactivity_timer"])
class CardOrderTest {
    // A kiosk logged in to business 1, stored as login stores it (with its card reader); this device is the approved one.
    private val backend = Backend("approved-kiosk-1") {
        dataStore.setIsLogin(true)
        // Blocks until the business detail call leaves Loading, so the login and card reader are
        // stored before the app starts.
        LoginRepo(remote, dataStore).getBusinessDetail("1").first { it !is Result.Loading }
    }
    private val app = createAndroidComposeRule<MainActivity>()

    /**
     * The backend is the outer rule, so the server and stored login exist before the activity
     * launches and outlive it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(app)

    @Test
    fun aCardPaymentIsTakenOnce() {
        // The person at the kiosk allows what the card screen asks for.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN
        )
        // With the clock on manual, time moves only when the until helpers step it.
        app.mainClock.autoAdvance = false
        app.untilRoute("FullScreenAdsScreen")
        app.eatInWith("Burgers", "Classic Burger")
        app.onNodeWithText("Checkout").performClick()
        app.untilText("Pay")
        app.onNodeWithText("Pay").performClick()
        app.untilText("Card")
        app.onNodeWithText("Card").performClick()
        app.untilText("Order complete!")
        app.until("the order at the server's socket") { backend.server.socketOrders().isNotEmpty() }
        // single() fails on a second socket order or a second payment intent, which is how "taken
        // once" is checked.
        val order = backend.server.socketOrders().single()
        val intent = backend.server.paymentIntents().single()
        // One Classic Burger at its dine-in 8.50 gives an intent amount of 850, in minor units.
        assertEquals(listOf("succeeded", "850"), listOf(intent["status"].asString, intent["amount"].asString))
        val payment = order["order_payments"].asJsonArray.single().asJsonObject
        assertEquals(listOf("9", "Credit Card TT", intent["id"].asString),
            listOf("payment_method_id", "payment_method_name", "txn_id").map { payment[it].asString })
        // Totals are doubles, so a 0.001 tolerance absorbs rounding.
        assertEquals(order["total"].asDouble, order["total_paid"].asDouble, 0.001)
    }
}
