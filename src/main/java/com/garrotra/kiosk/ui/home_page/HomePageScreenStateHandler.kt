/*
 * Turns home page screen states into navigation. handleHomePageScreenState acts on
 * NavigateToNextScreen, the only case its when handles, and homePageCollector wraps it as a
 * suspend lambda bound to one controller and two view models.
 */
package com.garrotra.kiosk.ui.home_page

import android.net.Uri
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.garrotra.kiosk.data.state.HomePageScreenState
import com.garrotra.kiosk.ui.menu_page.MenuViewModel

suspend fun handleHomePageScreenState(
    state: HomePageScreenState,
    navHostController: NavHostController,
    menuViewModel: MenuViewModel,
    homePageViewModel: HomePageViewModel
) {
    when (state) {
        is HomePageScreenState.NavigateToNextScreen -> {
            // The "Pull_Data" route is navigated without arguments. Both branches pop up to
            // "Splash" inclusively, so Splash and every entry above it leave the back stack.
            if (state.route == "Pull_Data") {
                navHostController.navigate(state.route) {
                    popUpTo("Splash") { inclusive = true }
                }
            } else {
                // The menu view model is reset before navigating so the menu screen starts from
                // its defaults.
                menuViewModel.resetToDefault()
                // selectedCategoryId is serialized to JSON by Gson and then URI-encoded, so a
                // value serialized as [1,2] travels as %5B1%2C2%5D. The orderInArgument() result
                // is inserted as returned, and isDisplayDialog is always true.
                navHostController.navigate(
                    "${state.route}?order=${
                        homePageViewModel.orderInArgument()
                    }&selectedCategoryId=${Uri.encode(Gson().toJson(homePageViewModel.selectedCategoryId))}&isDisplayDialog=true"
                ) { popUpTo("Splash") { inclusive = true } }
            }

        }
    }
}

/** The home page's collector of its view model's screen states; see handleHomePageScreenState. */
fun homePageCollector(
    navHostController: NavHostController,
    menuViewModel: MenuViewModel,
    homePageViewModel: HomePageViewModel
): suspend (HomePageScreenState) -> Unit = { handleHomePageScreenState(it, navHostController, menuViewModel, homePageViewModel) }
