/*
 * Shows the checkout screen by passing the navigation controller and the menu view model to
 * ViewOrderCommonPage, with false as its third argument.
 */
package com.garrotra.kiosk.ui.view_order

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.garrotra.kiosk.ui.menu_page.MenuViewModel

@Composable
fun CheckOutPage(
    modifier: Modifier = Modifier,
    navHostController: NavHostController,
    viewOrderViewModel: MenuViewModel,
) {
    ViewOrderCommonPage(navHostController,viewOrderViewModel,false)
}
