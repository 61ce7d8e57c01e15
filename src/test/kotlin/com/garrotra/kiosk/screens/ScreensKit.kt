package com.garrotra.kiosk.screens

import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.garrotra.kiosk.di.NetworkModule
import com.garrotra.kiosk.network.TestBackend
import com.garrotra.kiosk.network.repo.BusinessListRepo
import com.garrotra.kiosk.network.repo.LoginRepo
import com.garrotra.kiosk.network.repo.MenuListRepo
import com.garrotra.kiosk.network.repo.PullDataRepo
import com.garrotra.kiosk.network.usecase.BusinessListUseCase
import com.garrotra.kiosk.network.usecase.GetLoginUseCase
import com.garrotra.kiosk.network.usecase.MenuListUseCase
import com.garrotra.kiosk.network.usecase.PullDataUseCase
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/** This device's system id (ANDROID_ID) in these tests. */
const val DEVICE_ID = "kiosk-under-test"

/**
 * The replacement server and an emptied DataStore (TestBackend), the app's Room database and the
 * use cases the screens' ViewModels take, built as Hilt builds them.
 */
class ScreensKit {
    val backend = TestBackend()
    val context: Context = ApplicationProvider.getApplicationContext()
    val dataStore = backend.dataStore
    val db = NetworkModule.provideGarrotraKioskDatabase(context)
    val login = GetLoginUseCase(LoginRepo(backend.remote, dataStore))
    val businessList = BusinessListUseCase(BusinessListRepo(backend.remote))
    val menuList = MenuListUseCase(
        MenuListRepo(backend.remote, db.productDao, db.categoryDao, db.productAddonDao, db.siteSettingDao,
            db.productIngredientDao, db.addonDao, db.paymentMethodDao)
    )
    val pullData = PullDataUseCase(
        PullDataRepo(backend.remote, db.productDao, db.siteSettingDao, db.categoryDao, db.productAddonDao,
            db.productIngredientDao, db.addonDao, db.paymentMethodDao, db.tableDao, db.floorDao, dataStore, db)
    )

    private val api = NetworkModule.provideApiService(
        NetworkModule.provideRetrofit(backend.client, NetworkModule.provideConverterFactory())
    )

    /** The order screens' shared MenuViewModel (the login and settings screens read it too). */
    fun menuViewModel() = MenuViewModel(
        dataStore, menuList, api, NetworkModule.providePrintHelper(NetworkModule.providePrintHelperTemp(dataStore, db)),
        NetworkModule.provideIPPrintHelperTemp(context, dataStore, db), context
    )

    init {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, DEVICE_ID)
    }

    fun stop() {
        // The database stays open: the view models' Room flows end on their own threads after the test.
        backend.stop()
    }
}

/** The routes of the app's NavHost that these screens lead to. */
private val ROUTES = listOf(
    "Splash", "Login", "OTPVerification", "Business_List", "Pull_Data", "REGISTER_DEVICE",
    "FullScreenAdsScreen", "Home_Page", "SETTINGS_SCREEN"
)

/**
 * Shows a NavHost holding the app's route names, starting at [start]: the routes in [screens]
 * show those screens, the others just their name.
 */
fun ComposeContentTestRule.showRoutes(
    start: String,
    screens: Map<String, @Composable (NavHostController) -> Unit>
): NavHostController {
    lateinit var controller: NavHostController
    setContent {
        val nav = rememberNavController().also { controller = it }
        NavHost(nav, startDestination = start) {
            ROUTES.forEach { route -> composable(route) { screens[route]?.invoke(nav) ?: Text(route) } }
        }
    }
    return controller
}

/** Lets the app run until [nav] is at [route], as [await] does; else fails naming the route it is at. */
fun ComposeContentTestRule.awaitRoute(nav: NavHostController, route: String) {
    runCatching { await { nav.currentDestination?.route == route } }
    assertEquals(route, nav.currentDestination?.route)
}

/**
 * Lets the app run (the main looper's clock moves on, the server answers) until [condition]
 * holds, 20 s at most.
 */
fun ComposeContentTestRule.await(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        waitForIdle()
        Thread.sleep(20)
    }
}

/** Lets the app run until a node shows [text]. */
fun ComposeContentTestRule.awaitText(text: String) = await { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
