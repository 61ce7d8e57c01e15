/*
 * Builds the kiosk's navigation graph inside a SharedTransitionLayout, mapping each string route
 * to its screen and starting at "Splash". A single MenuViewModel is created once here and handed
 * to the home, menu, cart, checkout, payment, success, card reader, QR, search and settings
 * screens, so they all read and change the same order state. The login and OTP routes instead
 * share a LoginViewModel scoped to the "Login" back stack entry. The menu and success routes
 * receive Order and Category objects as JSON strings in query arguments, decoded with Gson, with
 * empty models used when an argument is missing.
 */
package com.garrotra.kiosk.navigation

import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.google.gson.Gson
import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.ui.menu_page.MenuPage
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.menu_page.search_product.SearchProduct
import com.garrotra.kiosk.ui.utils.toNonNullString
import com.garrotra.kiosk.ui.full_screen_ads.FullScreenAdsScreen
import com.garrotra.kiosk.ui.splash.SplashScreen
import com.alvarix.ui.app_tutorial.AppTutorial
import com.garrotra.kiosk.ui.login.LoginViewModel
import com.garrotra.kiosk.ui.login.LoginScreen
import com.garrotra.kiosk.ui.login.OtpVerificationScreen
import com.garrotra.kiosk.ui.business_list.BusinessListPage
import com.garrotra.kiosk.ui.pull_data.PullDataPage
import com.garrotra.kiosk.ui.home_page.HomePage
import com.garrotra.kiosk.ui.view_order.ViewOrder
import com.garrotra.kiosk.ui.view_order.CheckOutPage
import unnamed.PaymentSelectionScreen
import com.garrotra.kiosk.ui.order_success_page.OrderSuccessScreen
import com.garrotra.kiosk.ui.card_reader_payment.CardReaderPayment
import com.garrotra.kiosk.ui.qr_code_page.QrCodePage
import com.garrotra.kiosk.ui.register_device.RegisterDevice
import com.garrotra.kiosk.ui.settings.SettingsScreen
import androidx.compose.animation.ExperimentalSharedTransitionApi

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun NavHost(
    modifier : Modifier = Modifier,
    navController: NavHostController
){
    // checkNotNull throws IllegalStateException with this message when no owner is provided. Using
    // the owner that hosts NavHost ties the MenuViewModel's lifetime to that owner rather than to
    // any single destination.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Created once outside the graph so every destination below gets the same instance. Calling
    // hiltViewModel inside each composable block would scope a separate instance to each back
    // stack entry and split the order state.
    val orderViewModel = hiltViewModel<MenuViewModel>(viewModelStoreOwner)
    SharedTransitionLayout {
        androidx.navigation.compose.NavHost(
            navController = navController,
            startDestination = "Splash",
            modifier = modifier
        ){
            composable("FullScreenAdsScreen"){
                FullScreenAdsScreen(navController)
            }
            composable("Splash") {
                SplashScreen(navController)
            }
            composable("App_Tutorial") {
                AppTutorial(navController)
            }
            // Login and OTP screens share the LoginViewModel scoped to the Login back stack entry
            composable("Login") { backStackEntry ->
                val parentEntry = remember(backStackEntry) {
                    // remember keyed on backStackEntry looks the parent entry up once per entry
                    // instead of on every recomposition. getBackStackEntry throws
                    // IllegalArgumentException if "Login" is not on the back stack.
                    navController.getBackStackEntry("Login")
                }
                val loginViewModel: LoginViewModel = hiltViewModel(parentEntry)
                LoginScreen(navHostController = navController, loginViewModel = loginViewModel)
            }
            composable("OTPVerification") { backStackEntry ->
                val parentEntry = remember(backStackEntry) {
                    // Because the lookup targets "Login", this screen only works while Login is
                    // still on the back stack beneath it. If Login were popped before navigating
                    // here, the lookup would throw.
                    navController.getBackStackEntry("Login")
                }
                val loginViewModel: LoginViewModel = hiltViewModel(parentEntry)
                OtpVerificationScreen(navHostController = navController, loginViewModel = loginViewModel)
            }
            composable("Business_List") {
                BusinessListPage(controller = navController)
            }
            composable("Pull_Data") {
                PullDataPage(navHostController = navController)
            }
            composable("Home_Page"){
               // HomePage is an extension on SharedTransitionScope, and the trailing this is the
               // destination's AnimatedContentScope. Both are needed for shared element
               // transitions.
               this@SharedTransitionLayout.HomePage(navController, orderViewModel, this)
            }
            composable(route = "Menu_Page?order={order}&selectedCategoryId={selectedCategoryId}&isDisplayDialog={isDisplayDialog}",
            arguments = listOf(navArgument("order"){type = NavType.StringType})){
                // Missing arguments become an empty string. This sends the code down the
                // default-model branches below.
                val jsonOrder = it.arguments?.getString("order") ?: ""
                val jsonString = it.arguments?.getString("selectedCategoryId") ?: ""
                val isDisplayDialog = it.arguments?.getString("isDisplayDialog") ?: ""
                val isDialog = if(isDisplayDialog.toNonNullString() != "") isDisplayDialog.toBoolean() else false
                var order = Order()
                var categoryModel = Category()
                // A non-empty value must be valid Order JSON, since Gson throws on malformed
                // input. An empty value keeps the default Order().
                if (jsonOrder.toNonNullString() != "") order = Gson().fromJson(jsonOrder, Order::class.java)
                // The selectedCategoryId argument carries a whole Category serialized as JSON, not
                // just an id.
                if (jsonString.toNonNullString() != "") categoryModel = Gson().fromJson(jsonString, Category::class.java)
                MenuPage(navHostController = navController, selectedCategory = categoryModel, order = order, menuViewModel = orderViewModel)
            }
            composable("View_Order"){
                // ViewOrder and CheckOutPage receive the shared MenuViewModel under the
                // viewOrderViewModel parameter, so cart changes made on the menu are visible here.
                ViewOrder(navHostController = navController, viewOrderViewModel = orderViewModel)
            }
            composable("CHECK_OUT_PAGE"){
                CheckOutPage(navHostController = navController, viewOrderViewModel = orderViewModel)
            }
            composable("Payment_Selection"){
                PaymentSelectionScreen(navController,orderViewModel)
            }
            composable("Order_Success_Screen?order={order}"){
                val jsonOrder = it.arguments?.getString("order") ?: ""
                var order = Order()
                // Same decoding as the menu route. An absent or empty "order" argument yields a
                // default Order().
                if (jsonOrder.toNonNullString() != "") order = Gson().fromJson(jsonOrder, Order::class.java)
                OrderSuccessScreen(order ,navController,orderViewModel)
            }
            composable("CardReaderPayment"){
                CardReaderPayment(orderViewModel, navController)
            }
            composable("QR_CODE_PAGE"){
                QrCodePage(navController, orderViewModel)
            }
            composable("SEARCH_PRODUCT"){
                SearchProduct(navHostController = navController, menuViewModel = orderViewModel)
            }
            composable("REGISTER_DEVICE"){
                RegisterDevice(navHostController = navController)
            }
            composable("SETTINGS_SCREEN"){
                SettingsScreen(navController, orderViewModel)
            }

        }
    }
}
