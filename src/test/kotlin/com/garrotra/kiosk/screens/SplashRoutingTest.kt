/*
 * Checks where the splash screen leads for each stored login state, by seeding the DataStore of a
 * fresh ScreensKit and then showing the splash route in a NavHost whose other routes only print
 * their name. Each test writes its state through loggedIn or withBusiness before
 * assertSplashLeadsTo builds the SplashViewModel. The compose clock is then moved past the splash
 * delay, and the test waits for the expected route. A new kit is built before each test and
 * stopped after it, so stored state does not carry between tests.
 */
package com.garrotra.kiosk.screens

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.garrotra.kiosk.data.model.AdminModel
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.data.model.Device
import com.garrotra.kiosk.ui.splash.SplashScreen
import com.garrotra.kiosk.ui.splash.SplashViewModel
import com.garrotra.kiosk.ui.utils.getCurrentBusiness
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Where the splash screen leads after its 5 s, for each state the app can be in (a first start: app/FirstStartTest). */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    private lateinit var kit: ScreensKit

    @Before
    fun start() {
        kit = ScreensKit()
    }

    @After
    fun stop() = kit.stop()

    /**
     * The DataStore must already hold the test's state here, because the view model and screen are
     * created from it in this call.
     */
    private fun assertSplashLeadsTo(route: String) {
        val model = SplashViewModel(kit.dataStore, kit.menuList)
        val nav = compose.showRoutes("Splash", mapOf("Splash" to { nav -> SplashScreen(nav, model) }))
        // The compose main clock is moved on 5 s so the splash's wait ends; awaitRoute then idles
        // the looper for up to 20 s and fails naming the route actually reached.
        compose.mainClock.advanceTimeBy(5_000)
        compose.awaitRoute(nav, route)
    }

    /**
     * Stores an admin with id "2" that has one BusinessModel per id given, so loggedIn("1", "2")
     * gives two businesses; runBlocking makes the writes finish before the screen is shown.
     */
    private fun loggedIn(vararg businessIds: String) = runBlocking {
        kit.dataStore.setIsLogin(true)
        kit.dataStore.setLoginAdmin(AdminModel(id = "2", businesses = ArrayList(businessIds.map { BusinessModel(id = it) })))
    }

    /**
     * A null device leaves no registered device stored.
     */
    private fun withBusiness(pullDone: Boolean, device: Device? = null) = runBlocking {
        loggedIn("1")
        kit.dataStore.setSelectedBusiness(BusinessModel(id = "1"))
        kit.dataStore.setIsPullDone(pullDone)
        device?.let { kit.dataStore.setRegisterDevice(it) }
    }

    /**
     * No business is selected beforehand, so the test expects the splash itself to store the only
     * business as the current one.
     */
    @Test
    fun aSingleBusinessIsSelectedAndOpened() {
        loggedIn("1")
        runBlocking { kit.dataStore.setIsPullDone(true) }
        assertSplashLeadsTo("FullScreenAdsScreen")
        assertEquals("1", runBlocking { kit.dataStore.getCurrentBusiness()?.id })
    }

    @Test
    fun severalBusinessesGoToTheList() {
        // With two businesses and none selected, the user must pick one.
        loggedIn("1", "2")
        assertSplashLeadsTo("Business_List")
    }

    @Test
    fun dataNotPulledYetGoesToPullData() {
        // The device is approved, but the unfinished pull still decides the route.
        withBusiness(pullDone = false, device = Device(status = "approved"))
        assertSplashLeadsTo("Pull_Data")
    }

    @Test
    fun anApprovedDeviceGoesToTheAds() {
        // The status is capitalised here and lower case in dataNotPulledYetGoesToPullData; this
        // test expects the capitalised form to count as approved too.
        withBusiness(pullDone = true, device = Device(status = "Approved"))
        assertSplashLeadsTo("FullScreenAdsScreen")
    }

    @Test
    fun aPendingDeviceGoesToRegistration() {
        withBusiness(pullDone = true, device = Device(status = "pending"))
        assertSplashLeadsTo("REGISTER_DEVICE")
    }
}
