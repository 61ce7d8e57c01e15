package com.garrotra.kiosk.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garrotra.kiosk.base.MainActivity
import com.garrotra.kiosk.data.model.BusinessModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An order left idle on the menu. The inactivity timer reads the wall clock: instrumenting its
 * package makes System.currentTimeMillis there read Robolectric's SystemClock, which [run] moves
 * with compose's clock.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp-xhdpi", instrumentedPackages = ["com.garrotra.kiosk.ui.inactivity_timer"])
class InactivityTest {
    // A kiosk logged in to business 1 whose data is not pulled yet; this device is the approved one.
    private val backend = Backend("approved-kiosk-1") {
        dataStore.setIsLogin(true)
        // Only the business id is stored, so at start the app pulls business 1's data itself
        // before the ads.
        dataStore.setSelectedBusiness(BusinessModel(id = "1"))
    }
    private val app = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(app)

    /** From the start (pull, ads, home) to the menu with Fries in the basket. */
    @Before
    fun orderFriesOnTheMenu() {
        app.mainClock.autoAdvance = false
        // The Fries are the last touch; the idle times below count from there.
        app.untilRoute("FullScreenAdsScreen")
        app.eatInWith("Sides", "Fries")
    }

    private fun dialogShown() = app.onAllNodesWithText("Are you still there?").fetchSemanticsNodes().isNotEmpty()

    @Test
    fun twoIdleMinutesBringTheCountdownThenTheAds() {
        // About 117 to 118 s idle, still short of two minutes, so no dialog yet.
        app.run(116_000) // the last touch (Fries) was one to two seconds ago
        assertFalse(dialogShown())
        // These 4 s pass the two-minute mark.
        app.run(4_000)
        assertTrue(dialogShown())
        // Within 31 s of the dialog, the countdown runs out and the order is dropped for the ads.
        app.run(31_000)
        assertEquals("FullScreenAdsScreen", routes().last())
        app.onNodeWithText("Tap to order").assertExists()
    }

    @Test
    fun aTouchDuringTheCountdownKeepsTheOrder() {
        app.run(120_000)
        // The dialog may only appear on a later frame, so wait for it rather than assert.
        app.until("the countdown dialog", ::dialogShown)
        app.run(10_000)
        app.onNodeWithText("Ok").performClick()
        // Longer than the 31 s that took the untouched order to the ads, so staying on the menu
        // shows that Ok restarted the timer.
        app.run(40_000)
        assertFalse(dialogShown())
        assertEquals("Menu_Page", routes().last())
        // The basket still holds the one Fries.
        app.onNodeWithText("1 Items").assertExists()
    }
}
