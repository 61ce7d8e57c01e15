/*
 * Turns the view model's screen-state events into navigation. ViewOrderCommonPageCollector wraps
 * handleNavigationState as a suspend lambda for collecting those states. The handler switches on
 * the route of a NavigateToNextScreen. Some routes trim the back stack, the success screen
 * receives the order as a query argument, and the addon route opens a sheet instead of navigating.
 */
package com.garrotra.kiosk.ui.view_order

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.garrotra.kiosk.data.state.MenuPageScreenState
import com.garrotra.kiosk.ui.menu_page.MenuViewModel

suspend fun handleNavigationState(
    navState: MenuPageScreenState,
    navController: NavHostController,
    viewModel: MenuViewModel,
    setShowProductAddonSheet: MutableState<Boolean>
) {
    // Only NavigateToNextScreen is acted on; any other screen state passes through with no effect.
    when (navState) {
        is MenuPageScreenState.NavigateToNextScreen -> {
            when (navState.route) {
                "FullScreenAdsScreen" -> navController.navigate(navState.route) {
                    // Popping any existing ads entry inclusively before pushing the new one keeps
                    // only one ads entry on the back stack.
                    popUpTo("FullScreenAdsScreen") { inclusive = true }
                }

                "Order_Success_Screen" -> navController.navigate("${navState.route}?order=${viewModel.orderInArgument()}")
                "CHECK_OUT_PAGE" -> navController.navigate(navState.route) {
                    // Removes View_Order and everything above it, so going back from checkout does
                    // not return to the order view.
                    popUpTo("View_Order") { inclusive = true }
                }

                "AddOnSelectionScreen" -> {
                    // Reset addon selection state before showing the addon sheet
                    viewModel.currentAddonIndex.intValue = 0
                    viewModel.isError.value = false
                    viewModel.errorMessage.value = ""
                    // The sheet flag is set last, after the index and the error state are cleared.
                    setShowProductAddonSheet.value = true
                }

                else -> navController.navigate(navState.route)
            }
        }
    }
}

/** The order pages' collector of the view model's screen states; see handleNavigationState. */
fun ViewOrderCommonPageCollector(
    navController: NavHostController,
    viewModel: MenuViewModel,
    setShowProductAddonSheet: MutableState<Boolean>
): suspend (MenuPageScreenState) -> Unit = { handleNavigationState(it, navController, viewModel, setShowProductAddonSheet) }
