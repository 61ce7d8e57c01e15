/*
 * Shows a branded splash screen, waits five seconds, then picks the next route from the login
 * state, the stored business, whether the data pull is done and the device registration. The first
 * effect works out the route and passes it to the view model through onEvent as an OnNextScreen
 * event. The second effect collects the view model's splashState and navigates whenever a
 * NavigateToNextScreen state arrives. The two effects share only the view model. The layout is a
 * vertical red gradient with a centred image and spinner, and a logo near the bottom.
 */
package com.garrotra.kiosk.ui.splash

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.model.AdminModel
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.data.state.SplashScreenEvent
import com.garrotra.kiosk.data.state.SplashScreenState
import com.garrotra.kiosk.ui.theme.PrimaryRed
import com.garrotra.kiosk.ui.theme.SecondaryRed
import com.garrotra.kiosk.ui.utils.getCurrentBusiness
import com.garrotra.kiosk.ui.utils.getLoginAdminFromLocal
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

@Composable
fun SplashScreen(
    navHostController: NavHostController,
    splashViewModel: SplashViewModel = hiltViewModel(),
    modifier: Modifier = Modifier
) {
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful recomposition, so the red status bar with light icons
    // (darkIcons = false) is applied again each time.
    SideEffect {
        systemUiController.setStatusBarColor(color = PrimaryRed, darkIcons = false)
    }
    // A Unit key starts this once on entry and never restarts it on recomposition. If the screen
    // leaves composition during the delay, the coroutine is cancelled and no route is chosen.
    LaunchedEffect(key1 = Unit) {
        // A fixed 5000 ms wait happens before any check, however quickly the stored data could be
        // read.
        delay(5000)

        Log.e("islogin", "login " + splashViewModel.isLogin())

        // The current business is read before the login check, so it is read even when the user
        // will be sent to Login.
        val selectedBusiness: BusinessModel? =
            splashViewModel.dataStoreManager.getCurrentBusiness()
        // A user who is not logged in always goes to Login. The other routes are only reached
        // after login.
        if (!splashViewModel.isLogin()) {
            splashViewModel.onEvent(
                SplashScreenEvent.OnNextScreen(
                    "Login"
                )
            )
        } else {

            // This is called only for logged-in users, and before the selected business is
            // examined.
            splashViewModel.assignBanquetValueFromLocal()

            if (selectedBusiness != null) {

                val device =
                    splashViewModel.registerDevice
                // isPullDone() returns a flow, and first() suspends until it emits, then uses only
                // that single value.
                if (!splashViewModel.dataStoreManager.isPullDone().first()) {
                    splashViewModel.onEvent(
                        SplashScreenEvent.OnNextScreen(
                            "Pull_Data"
                        )
                    )
                } else {
                    if (device != null) {
                        // A device counts as active only when it is not disabled and its status
                        // matches "approved" ignoring case. For example, disabled = false with
                        // status "Approved" gives true, while disabled = true gives false whatever
                        // the status.
                        val isActive = !device.disabled && device.status.toNonNullString()
                            .isNotEmpty() && device.status.equals("approved", true)
                        if (isActive) {

                            splashViewModel.onEvent(
                                SplashScreenEvent.OnNextScreen(
                                    "FullScreenAdsScreen"
                                )

                            )

                        } else {

                            // An inactive device goes to registration, the same route used when no
                            // device is stored.
                            splashViewModel.onEvent(
                                SplashScreenEvent.OnNextScreen(
                                    "REGISTER_DEVICE"
                                )
                            )


                        }
                    } else {

                        splashViewModel.onEvent(
                            SplashScreenEvent.OnNextScreen(
                                "REGISTER_DEVICE"
                            )
                        )


                    }

                }
            } else {
                // No business selected yet: auto-select it when the admin has exactly one
                val items: AdminModel? = splashViewModel.dataStoreManager.getLoginAdminFromLocal()
                val businesses = items?.businesses

                // A business is auto-selected only when the list has exactly one entry. A null
                // admin, an empty list or, say, three businesses all fall through to
                // Business_List.
                if (!businesses.isNullOrEmpty() && businesses.size == 1) {
                    // The !! throws a NullPointerException if the single list entry is null.
                    splashViewModel.dataStoreManager.setSelectedBusiness(businesses[0]!!)
                    if (!splashViewModel.dataStoreManager.isPullDone().first()) {
                        splashViewModel.onEvent(
                            SplashScreenEvent.OnNextScreen(
                                "Pull_Data"
                            )
                        )
                    } else {
                        // After auto-selection, this branch goes straight to the ads screen
                        // without the device check used in the branch above.
                        splashViewModel.onEvent(
                            SplashScreenEvent.OnNextScreen(
                                "FullScreenAdsScreen"
                            )
                        )
                    }
                } else {
                    splashViewModel.onEvent(
                        SplashScreenEvent.OnNextScreen(
                            "Business_List"
                        )
                    )
                }
            }
        }
    }

    LaunchedEffect(true) {
        // collectLatest cancels the handling of an earlier state if a newer one arrives before its
        // navigation call runs.
        splashViewModel.splashState.collectLatest { result ->
            when (result) {
                is SplashScreenState.NavigateToNextScreen -> {
                    navHostController.navigate(result.route) {
                        // Removing "Splash" inclusively from the back stack means pressing back on
                        // the next screen never returns here.
                        popUpTo("Splash") { inclusive = true }
                    }
                }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .consumeWindowInsets(WindowInsets.systemBars)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        PrimaryRed,
                        SecondaryRed
                    )
                )
            ),
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This uses the modifier parameter, not Modifier. Together with the matching spacer
            // below, equal weights split the free height so the image and spinner sit mid-screen
            // and the logo sits at the bottom.
            Spacer(modifier = modifier.weight(1f))
            Image(
                painter = painterResource(id = R.mipmap.ic_burger_stack),
                modifier = Modifier
                    .fillMaxWidth(fraction = .75f)
                    .aspectRatio(ratio = 0.72f),
                contentDescription = "Burger",
                contentScale = ContentScale.Fit
            )

            CircularProgressIndicator(
                modifier = Modifier.width(42.dp),
                color = Color.White,
                trackColor = Color.White.copy(alpha = 0.5f)
            )
            Spacer(modifier = modifier.weight(1f))
            Column(
                modifier = Modifier.padding(bottom = 40.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This local value shadows the modifier parameter inside this column only. A 200dp
                // width gives 125dp of height (200 / 1.6).
                val modifier = Modifier
                    .fillMaxWidth(fraction = .55f)
                    .aspectRatio(ratio = 1.6f)
                Image(
                    painter = painterResource(id = R.mipmap.ic_alvarix_powerd_logo),
                    modifier = modifier,
                    contentDescription = "AlvaRix Logo",
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
