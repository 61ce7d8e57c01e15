/*
 * Moves to the route carried by a `NavigateToNextScreen` state. The `when` ignores every other
 * state.
 */
package com.garrotra.kiosk.ui.order_success_page

import androidx.navigation.NavHostController
import com.garrotra.kiosk.data.state.MenuPageScreenState

fun handleMenuPageState(
    navHostController: NavHostController,
    state: MenuPageScreenState
) {
    when (state) {
        is MenuPageScreenState.NavigateToNextScreen -> {
            navHostController.navigate(state.route) {
                // `inclusive` also removes `"FullScreenAdsScreen"` from the back stack, so Back
                // cannot return to it.
                popUpTo("FullScreenAdsScreen") {
                    inclusive = true
                }
            }
        }

    }
}
