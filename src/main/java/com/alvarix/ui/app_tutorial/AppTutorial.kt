/*
 * Shows a single tutorial page (an image, a title, a caption and a round next button) and leaves
 * it through the shared splash view model. A tap on the button sends an event carrying a route
 * name to the view model. A collector started once per composition watches the view model's state
 * and navigates when it reports a next-screen route, removing this page from the back stack. The
 * system back button closes the hosting activity instead of returning to an earlier destination.
 */
package com.alvarix.ui.app_tutorial

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.garrotra.kiosk.R
import com.garrotra.kiosk.base.MainActivity
import com.garrotra.kiosk.data.state.SplashScreenEvent
import com.garrotra.kiosk.data.state.SplashScreenState
import com.garrotra.kiosk.ui.components.common.TextComponent
import com.garrotra.kiosk.ui.splash.SplashViewModel
import com.garrotra.kiosk.ui.theme.black111315
import com.garrotra.kiosk.ui.theme.primaryColor
import com.garrotra.kiosk.ui.theme.white
import com.garrotra.kiosk.ui.utils.isResume
import kotlinx.coroutines.flow.collectLatest

@Composable
fun AppTutorial(
    navHostController: NavHostController,
    modifier: Modifier = Modifier,
    splashViewModel: SplashViewModel = hiltViewModel()
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The constant key starts this effect once when the screen enters composition and keeps it
    // running across recompositions. collectLatest cancels any unfinished handling of an older
    // state when a newer one arrives.
    LaunchedEffect(key1 = true) {
        splashViewModel.splashState.collectLatest {
            // Only NavigateToNextScreen is handled; every other state is ignored here.
            when (it) {
                is SplashScreenState.NavigateToNextScreen -> {
                    // Navigation runs only while isResume() returns true for the controller;
                    // otherwise the emission is dropped.
                    if (navHostController.isResume())
                        navHostController.navigate(it.route) {
                            // Popping "App_Tutorial" inclusively removes this page from the back
                            // stack, so back from the next screen does not return to the tutorial.
                            popUpTo("App_Tutorial") {
                                inclusive = true
                            }
                        }
                }
            }

        }
    }

    // Back always finishes the activity rather than popping the navigation stack. The cast assumes
    // the composition is hosted in MainActivity.
    BackHandler(true) {
        (context as MainActivity).finish()
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(white),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // This weighted spacer and the matching one at the end split the leftover height equally,
        // which centers the content column vertically.
        Spacer(modifier = modifier.weight(1f))

        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_discover_menu),
                contentDescription = "Some description",
                modifier = Modifier.height(500.dp)
            )

            TextComponent(
                text = "Discover Our Menu",
                fontSize = 30.sp,
                modifier = modifier.padding(top = 80.dp, bottom = 8.dp),
                color = black111315,
                fontWeight = FontWeight(500)
            )
            TextComponent(
                text = "Explore an array of fresh and flavourful options\n" +
                        "tailored to satisfy your taste buds",
                fontSize = 22.sp,
                modifier = modifier.padding(top = 20.dp, bottom = 8.dp),
                style = TextStyle(textAlign = TextAlign.Center),
                color = black111315.copy(alpha = 0.50f),
                fontWeight = FontWeight(500)
            )
            Spacer(modifier = modifier.height(20.dp))
            Box(
                modifier = Modifier
                    .size(50.dp)
                    .clip(CircleShape)
                    .background(primaryColor)
                    .clickable {
                        // The click only sends an event. Any screen change is made by the
                        // collector above, once the view model's state reports
                        // NavigateToNextScreen.
                        splashViewModel.onEvent(SplashScreenEvent.OnNextScreen("FullScreenAdsScreen"))
                    },
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_next),
                    contentDescription = "Next",
                    modifier = Modifier.size(20.dp),
                    tint = white
                )
            }
        }
        Spacer(modifier = modifier.weight(1f))
    }
}
