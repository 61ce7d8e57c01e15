package com.garrotra.kiosk.ui.full_screen_ads

import androidx.navigation.NavHostController
import com.garrotra.kiosk.data.state.FullScreenAdsState

/**
 * Navigates to each route the ads page's view model asks for.
 */
internal class FullScreenAdsPageCollector(private val navHostController: NavHostController) :
    suspend (FullScreenAdsState) -> Unit {
    override suspend fun invoke(state: FullScreenAdsState) {
        // Each NavigateToNextScreen pushes its route onto the back stack. Nothing is popped here.
        when (state) {
            is FullScreenAdsState.NavigateToNextScreen -> navHostController.navigate(state.route)
        }
    }
}
