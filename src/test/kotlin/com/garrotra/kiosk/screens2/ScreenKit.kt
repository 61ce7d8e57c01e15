/*
 * Builds the order screens of the kiosk app over a stub server and the app's Room database, for
 * Compose UI tests. Construction runs in order: it starts the server, publishes its address,
 * builds the API, pulls business 1 and fails if the pull fails. Only after that is the shared
 * MenuViewModel created. Routes mirrors the app's NavHost routes, and every order screen shares
 * that one view model. show and showMenu put the routes on the test rule. The top-level helpers
 * change the seed, wait on text or on conditions while the main looper runs, and find or tap
 * nodes.
 */
package com.garrotra.kiosk.screens2

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.Result
import com.garrotra.kiosk.di.NetworkModule
import com.garrotra.kiosk.network.data_source.RemoteDataSource
import com.garrotra.kiosk.network.repo.LoginRepo
import com.garrotra.kiosk.network.repo.MenuListRepo
import com.garrotra.kiosk.network.repo.PullDataRepo
import com.garrotra.kiosk.network.usecase.GetLoginUseCase
import com.garrotra.kiosk.network.usecase.MenuListUseCase
import com.garrotra.kiosk.ui.home_page.HomePage
import com.garrotra.kiosk.ui.home_page.HomePageViewModel
import com.garrotra.kiosk.ui.menu_page.MenuPage
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.menu_page.search_product.SearchProduct
import com.garrotra.kiosk.ui.order_success_page.OrderSuccessScreen
import com.garrotra.kiosk.ui.qr_code_page.QrCodePage
import com.garrotra.kiosk.ui.view_order.CheckOutPage
import com.garrotra.kiosk.ui.view_order.ViewOrder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import stubserver.Main
import stubserver.StubServer
import unnamed.PaymentSelectionScreen

/**
 * The replacement server with business 1 pulled into Room and DataStore, this device approved, the
 * view models built as Hilt builds them, and the order screens under the routes navigation.NavHost
 * gives them (the activity-scoped MenuViewModel shared by all).
 */
class ScreenKit(seed: Path = Path.of("stubs/server/seed.json")) {
    /**
     * Every property and init block below runs in declaration order, so each depends only on those
     * above it.
     */
    val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The address goes into the kiosk.base_url property before the API client at 447 is built.
     */
    val server: StubServer = Main.start(0, seed, 0, 0).also { System.setProperty("kiosk.base_url", it.baseUrl()) }
    val dataStore = DataStoreManager(context)
    private val api = NetworkModule.provideApiService(NetworkModule.provideRetrofit(
        NetworkModule.provideHttpClient(NetworkModule.provideNetworkInterceptor(dataStore)), NetworkModule.provideConverterFactory()))
    /**
     * The app's own database, not an in-memory one; close leaves it open.
     */
    private val db = NetworkModule.provideGarrotraKioskDatabase(context)
    private val remote = RemoteDataSource(api)
    private val menuListUseCase = MenuListUseCase(MenuListRepo(remote, db.productDao, db.categoryDao, db.productAddonDao,
        db.siteSettingDao, db.productIngredientDao, db.addonDao, db.paymentMethodDao))
    /**
     * One print helper passed to both the menu and home view models.
     */
    private val printHelper = NetworkModule.providePrintHelper(NetworkModule.providePrintHelperTemp(dataStore, db))

    init {
        // The device id under which this kiosk counts as approved.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "approved-kiosk-1")
        // Takes the pull's first result that is not Loading, Success or Error.
        val pulled = runBlocking {
            PullDataRepo(remote, db.productDao, db.siteSettingDao, db.categoryDao, db.productAddonDao, db.productIngredientDao,
                db.addonDao, db.paymentMethodDao, db.tableDao, db.floorDao, dataStore, db).pullDataApiCall("1").first { it !is Result.Loading }
        }
        // Throws IllegalStateException naming the result, so no view model is built over an
        // incomplete menu.
        check(pulled is Result.Success) { "pull failed: $pulled" }
    }

    /**
     * Built only after init, so its first reads see the pulled data.
     */
    val vm = MenuViewModel(dataStore, menuListUseCase, api, printHelper,
        NetworkModule.provideIPPrintHelperTemp(context, dataStore, db), context)

    /**
     * Lazy, so it is built only when Home_Page first composes.
     */
    val homeViewModel by lazy { HomePageViewModel(printHelper, GetLoginUseCase(LoginRepo(remote, dataStore)), menuListUseCase, dataStore) }

    @OptIn(ExperimentalSharedTransitionApi::class)
    @Composable
    fun Routes(nav: NavHostController, start: String) = SharedTransitionLayout {
        NavHost(nav, start) {
            // These two routes show nothing, so screens can navigate to them without building
            // their real pages.
            composable("FullScreenAdsScreen") {}
            composable("REGISTER_DEVICE") {}
            composable("Home_Page") { this@SharedTransitionLayout.HomePage(nav, vm, this, homeViewModel) }
            // The order and category arrive as JSON query arguments.
            composable("Menu_Page?order={order}&selectedCategoryId={selectedCategoryId}&isDisplayDialog={isDisplayDialog}") {
                // Gson returns null for a missing or empty argument, so the defaults apply;
                // showMenu sends an empty selectedCategoryId, which gives Category().
                val order = Gson().fromJson(it.arguments?.getString("order"), Order::class.java) ?: Order()
                val category = Gson().fromJson(it.arguments?.getString("selectedCategoryId"), Category::class.java) ?: Category()
                // Every route receives the same vm, as the activity-scoped view model is shared in
                // the app.
                MenuPage(navHostController = nav, selectedCategory = category, order = order, menuViewModel = vm)
            }
            composable("View_Order") { ViewOrder(navHostController = nav, viewOrderViewModel = vm) }
            composable("CHECK_OUT_PAGE") { CheckOutPage(navHostController = nav, viewOrderViewModel = vm) }
            composable("Payment_Selection") { PaymentSelectionScreen(nav, vm) }
            composable("Order_Success_Screen?order={order}") {
                OrderSuccessScreen(Gson().fromJson(it.arguments?.getString("order"), Order::class.java) ?: Order(), nav, vm)
            }
            composable("QR_CODE_PAGE") { QrCodePage(nav, vm) }
            composable("SEARCH_PRODUCT") { SearchProduct(navHostController = nav, menuViewModel = vm) }
        }
    }

    /** Shows the routes on the test's activity, from [start]. */
    fun show(rule: ComposeContentTestRule, start: String = "FullScreenAdsScreen"): NavHostController {
        lateinit var nav: NavHostController
        // nav is set during composition; waitForIdle makes sure that has happened before it is
        // returned.
        rule.setContent { nav = rememberNavController(); Routes(nav, start) }
        rule.waitForIdle()
        return nav
    }

    /** Shows the menu with a new order of the type Home's buttons make ("1" eat in, "2" take out). */
    fun showMenu(rule: ComposeContentTestRule, orderTypeId: String = "1") = show(rule).also { nav ->
        rule.runOnIdle {
            // Uri.encode keeps the JSON's quotes and braces from breaking the query string; the
            // order's unique_id becomes "test1" or "test2".
            nav.navigate("Menu_Page?order=" + Uri.encode(Gson().toJson(Order(order_type_id = orderTypeId,
                unique_id = "test$orderTypeId", order_items = ArrayList()))) + "&selectedCategoryId=&isDisplayDialog=true")
        }
        // Waits up to 60 s for a product of the first category.
        rule.waitForText("Classic Burger") // the first category's products, which the menu selects by itself
    }

    fun close() {
        // The database stays open: the view models' Room flows end on their own threads after the test.
        server.stop()
    }
}

/** The seed with [change] made to it, in a temporary file. */
fun seedWith(change: (JsonObject) -> Unit): Path {
    // Applies change to the parsed seed in place, then writes it out; the stock seed file is not
    // modified.
    val seed = JsonParser.parseString(Files.readString(Path.of("stubs/server/seed.json"))).asJsonObject.also(change)
    return Files.createTempFile("seed", ".json").also { Files.writeString(it, seed.toString()) }
}

/**
 * Throws ComposeTimeoutException if no node shows the text within 60 s.
 */
fun ComposeContentTestRule.waitForText(text: String) =
    waitUntil(60_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/** Waits for [condition] while the main looper (the view models' and SocketManager's thread) runs. */
fun ComposeContentTestRule.until(condition: () -> Boolean) =
    waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

/** The view order page's clickable icons without a label: its back strip and button, then each line's − and +. */
fun ComposeContentTestRule.unlabelledButtons() = onAllNodes(hasClickAction() and SemanticsMatcher("unlabelled") {
    // A node counts as unlabelled when it has neither a Text nor a ContentDescription entry.
    SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
})

/** Taps a category chip, then a product card, on the menu page. */
fun ComposeContentTestRule.addFromMenu(category: String, product: String) {
    // The category text may appear in more than one node, so the first one is tapped.
    waitForText(category)
    onAllNodesWithText(category)[0].performClick()
    // onNodeWithText needs exactly one match, so a product name shown twice would fail the click.
    waitForText(product)
    onNodeWithText(product).performClick()
}
