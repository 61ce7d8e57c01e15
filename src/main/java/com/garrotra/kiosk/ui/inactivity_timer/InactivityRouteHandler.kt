/*
 * Enables inactivity tracking everywhere except on destinations listed in ignoredRoutes, and
 * re-evaluates whenever the route changes.
 */
package com.garrotra.kiosk.ui.inactivity_timer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

@Composable
fun InactivityRouteHandler(
    navController: NavHostController,
    inactivityController: InactivityController,
    ignoredRoutes: Set<String>
) {
    val entry by navController.currentBackStackEntryAsState()
    // This is null before any destination is shown; null is not in the set, so tracking stays
    // enabled.
    val route = entry?.destination?.route

    LaunchedEffect(route) {
        inactivityController.isEnabled = route !in ignoredRoutes
    }
}
