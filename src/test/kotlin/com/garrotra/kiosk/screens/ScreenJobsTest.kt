package com.garrotra.kiosk.screens

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.ui.business_list.BusinessListPage
import com.garrotra.kiosk.ui.business_list.BusinessListViewModel
import com.garrotra.kiosk.ui.pull_data.PullDataPage
import com.garrotra.kiosk.ui.pull_data.PullDataViewModel
import com.garrotra.kiosk.ui.register_device.RegisterDevice
import com.garrotra.kiosk.ui.register_device.RegisterViewModel
import com.garrotra.kiosk.ui.utils.getCurrentBusiness
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The set-up screens' jobs, each through its screen and ViewModel against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class ScreenJobsTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    private lateinit var kit: ScreensKit

    @Before
    fun start() {
        kit = ScreensKit()
    }

    @After
    fun stop() = kit.stop()

    private fun selectBusiness1() = runBlocking { kit.dataStore.setSelectedBusiness(BusinessModel(id = "1")) }

    @Test
    fun pickingABusinessSelectsItAndGoesToDeviceRegistration() {
        val phone = "07700900002"
        runBlocking {
            kit.login(phone).last()
            kit.login.verifyOtp(phone, kit.backend.server.otps().getValue(phone)).last()
        }
        val model = BusinessListViewModel(kit.businessList, kit.login, kit.dataStore)
        val nav = compose.showRoutes("Business_List", mapOf("Business_List" to { BusinessListPage(controller = it, model = model) }))
        compose.awaitText("Canal Side Cafe")
        compose.onNodeWithText("Canal Side Cafe").performClick()
        compose.onNodeWithText("Done").performClick()
        compose.awaitRoute(nav, "REGISTER_DEVICE")
        assertEquals("2", runBlocking { kit.dataStore.getCurrentBusiness()?.id })
        assertEquals("1234", runBlocking { kit.dataStore.getLoginPassword().first() })
    }

    @Test
    fun registersTheDeviceAndGoesOnOnceApproved() {
        selectBusiness1()
        val model = RegisterViewModel(kit.login, kit.dataStore)
        val nav = compose.showRoutes("REGISTER_DEVICE", mapOf("REGISTER_DEVICE" to { RegisterDevice(navHostController = it, registerViewModel = model) }))
        compose.awaitText("Add Device")
        compose.onNode(hasSetTextAction()).performTextInput("Till 2")
        compose.onNodeWithText("Add Device").performClick()
        compose.awaitText("Refresh")
        assertEquals("Till 2", kit.backend.server.devices().single { it["device_id"].asString == DEVICE_ID }["name"].asString)
        kit.backend.server.approveDevice(DEVICE_ID)
        compose.onNodeWithText("Refresh").performClick()
        compose.awaitRoute(nav, "Pull_Data")
    }

    @Test
    fun pullingDataFillsTheStoresAndLeadsToTheAds() {
        selectBusiness1()
        val model = PullDataViewModel(kit.pullData, kit.menuList, kit.dataStore)
        val nav = compose.showRoutes("Pull_Data", mapOf("Pull_Data" to { PullDataPage(navHostController = it, pullDataViewModel = model) }))
        compose.awaitRoute(nav, "FullScreenAdsScreen")
        runBlocking {
            assertTrue(kit.dataStore.isPullDone().first())
            assertEquals(6, kit.db.productDao.getProductList().first().size)
            assertTrue(kit.dataStore.getAdsList().first().isNotEmpty())
        }
    }
}
