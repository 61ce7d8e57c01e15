/*
 * Runs the set-up screens as Compose content against a ScreensKit backend. Each test puts its
 * screen behind the routes it can leave to, acts through visible texts and text fields, and then
 * checks the route reached and what was written to DataStore. The tests cover login with an OTP,
 * choosing a business, the settings password, ads, the printer IP and logout. ScreensKit is built
 * fresh before each test and stopped after it, so no server or stored data passes between tests.
 */
package com.garrotra.kiosk.screens

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.ui.business_list.BusinessListPage
import com.garrotra.kiosk.ui.business_list.BusinessListViewModel
import com.garrotra.kiosk.ui.full_screen_ads.FullScreenAdsScreen
import com.garrotra.kiosk.ui.full_screen_ads.FullScreenAdsViewModel
import com.garrotra.kiosk.ui.login.LoginScreen
import com.garrotra.kiosk.ui.login.LoginViewModel
import com.garrotra.kiosk.ui.login.OtpVerificationScreen
import com.garrotra.kiosk.ui.settings.SettingsScreen
import com.garrotra.kiosk.ui.utils.getCurrentBusiness
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import java.security.Permission
import java.util.concurrent.CancellationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The set-up screens' jobs, each through its screen and ViewModel against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1080dp-h1920dp")
class ScreenJobsTest {
    /**
     * Supplies the activity for setContent and the node finders.
     */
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
     * Settings screens that need a business read it from this entry.
     */
    private fun selectBusiness1() = runBlocking { kit.dataStore.setSelectedBusiness(BusinessModel(id = "1")) }

    @Test
    fun logsInWithPhoneAndOtp() {
        val model = LoginViewModel(kit.login, kit.dataStore)
        val menu = kit.menuViewModel()
        val nav = compose.showRoutes("Login", mapOf(
            "Login" to { LoginScreen(navHostController = it, loginViewModel = model, menuViewModel = menu) },
            "OTPVerification" to { OtpVerificationScreen(navHostController = it, loginViewModel = model, menuViewModel = menu) }
        ))
        compose.onNodeWithText("Confirm").performClick()
        // Confirm with an empty phone number shows this dialog; Ok closes it before the number is
        // typed.
        compose.awaitText("Please enter phone number")
        compose.onNodeWithText("Ok").performClick()
        val phone = "07700900001"
        compose.onNode(hasSetTextAction()).performTextInput(phone)
        compose.onNodeWithText("Confirm").performClick()
        compose.awaitRoute(nav, "OTPVerification")
        // The server keeps the OTP it issued for each phone number.
        val code = kit.backend.server.otps().getValue(phone)
        // Adds one and wraps at a million, so the code is always wrong but still six digits:
        // "999999" becomes "000000".
        compose.onNode(hasSetTextAction()).performTextInput("%06d".format((code.toInt() + 1) % 1_000_000))
        compose.onNodeWithText("Sign in").performClick()
        compose.awaitText("Invalid OTP")
        compose.onNodeWithText("Ok").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement(code)
        compose.onNodeWithText("Sign in").performClick()
        // The admin's only business is opened at once; its data is not pulled yet.
        compose.awaitRoute(nav, "Pull_Data")
        runBlocking {
            assertTrue(kit.dataStore.isLogin().first())
            assertEquals("1", kit.dataStore.getCurrentBusiness()?.id)
        }
    }

    @Test
    fun pickingABusinessSelectsItAndGoesToDeviceRegistration() {
        val phone = "07700900002"
        runBlocking {
            // Logs in through the repositories and collects each flow to its last value, so the
            // list screen opens already logged in.
            kit.login(phone).last()
            kit.login.verifyOtp(phone, kit.backend.server.otps().getValue(phone)).last()
        }
        val model = BusinessListViewModel(kit.businessList, kit.login, kit.dataStore)
        val nav = compose.showRoutes("Business_List", mapOf("Business_List" to { BusinessListPage(controller = it, model = model) }))
        compose.awaitText("Canal Side Cafe")
        compose.onNodeWithText("Canal Side Cafe").performClick()
        compose.onNodeWithText("Done").performClick()
        compose.awaitRoute(nav, "REGISTER_DEVICE")
        // Choosing the business makes it current and leaves the stored login password "1234".
        assertEquals("2", runBlocking { kit.dataStore.getCurrentBusiness()?.id })
        assertEquals("1234", runBlocking { kit.dataStore.getLoginPassword().first() })
    }

    @Test
    fun settingsOpenOnlyWithTheAdminPassword() {
        runBlocking { kit.dataStore.saveLoginPassword("1234") }
        val model = FullScreenAdsViewModel(kit.dataStore)
        val nav = compose.showRoutes("FullScreenAdsScreen", mapOf("FullScreenAdsScreen" to { FullScreenAdsScreen(it, model) }))
        compose.onNodeWithContentDescription("Settings").performClick()
        // A wrong password shows an error and leaves the screen in place.
        compose.onNode(hasSetTextAction()).performTextInput("4321")
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("Incorrect password").assertExists()
        compose.onNode(hasSetTextAction()).performTextReplacement("1234")
        compose.onNodeWithText("OK").performClick()
        compose.awaitRoute(nav, "SETTINGS_SCREEN")
    }

    @Test
    fun theAdsShowAndTheScreenTakesTheShownAdsColours() {
        // Stores business 1's ads before the screen reads them.
        runBlocking { kit.pullData.fetchAdsBanner("1").last() }
        val model = FullScreenAdsViewModel(kit.dataStore)
        compose.showRoutes("FullScreenAdsScreen", mapOf("FullScreenAdsScreen" to { FullScreenAdsScreen(it, model) }))
        compose.awaitText("Fresh burgers, made to order")
        // The canvas announces the ad on show ("refresh_ui"); the screen keeps it as its background.
        compose.await { model.backgroundObj.value?.id == "b1" }
        // The background colour of the shown ad is what gets stored.
        assertTrue(runBlocking { kit.dataStore.getCurrentBackgroundColorObj().first() }!!.contains("#E41332"))
    }

    @Test
    fun savesThePrinterIp() {
        selectBusiness1()
        val nav = compose.showRoutes("SETTINGS_SCREEN", mapOf("SETTINGS_SCREEN" to { SettingsScreen(it, kit.menuViewModel()) }))
        compose.onNodeWithText("Printer IP").performClick()
        // 256 is outside the 0 to 255 range of an IPv4 part, so the address is refused.
        compose.onNode(hasSetTextAction()).performTextInput("127.0.0.256")
        compose.onNodeWithText("Save").performClick()
        compose.onNodeWithText("Invalid IP address format").assertExists()
        compose.onNode(hasSetTextAction()).performTextReplacement("127.0.0.1")
        compose.onNodeWithText("Save").performClick()
        compose.await { runBlocking { kit.dataStore.getPrinterIp().first() } == "127.0.0.1" }
        // Saving keeps the screen on Settings.
        assertEquals("SETTINGS_SCREEN", nav.currentDestination?.route)
    }

    @Test
    fun logoutClearsTheLocalDataAndRestartsTheApp() {
        // The restart ends the process (Runtime.exit): here it is refused and its status kept; the
        // refusal ends the view model's coroutine as a cancellation.
        var exitStatus: Int? = null
        System.setSecurityManager(object : SecurityManager() {
            // Every other permission is allowed, so only the exit is intercepted.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exitStatus = status
                throw CancellationException("exit($status)")
            }
        })
        try {
            runBlocking { kit.dataStore.setIsLogin(true) }
            selectBusiness1()
            compose.showRoutes("SETTINGS_SCREEN", mapOf("SETTINGS_SCREEN" to { SettingsScreen(it, kit.menuViewModel()) }))
            compose.onNodeWithText("Logout").performClick()
            compose.onNodeWithText("Confirm").performClick()
            compose.await { exitStatus != null }
        } finally {
            // Removes the manager even if the test fails, so later tests can exit normally.
            System.setSecurityManager(null)
        }
        // Logout ends with status 0, after clearing login and the current business.
        assertEquals(0, exitStatus)
        runBlocking {
            assertFalse(kit.dataStore.isLogin().first())
            assertNull(kit.dataStore.getCurrentBusiness())
        }
    }
}
