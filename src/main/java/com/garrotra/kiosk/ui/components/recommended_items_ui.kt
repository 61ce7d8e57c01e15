/*
 * Shows the view model's tryThisProduct list in a PizzaGrid whose column count follows the screen
 * width, and hands a tapped product to the view model to build an order item.
 */
package com.garrotra.kiosk.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.menu_page.PizzaGrid

@Composable
fun RecommendedItems(
    menuViewModel: MenuViewModel
) {
    val locationConfig = LocalConfiguration.current
    val screenWidth = locationConfig.screenWidthDp.dp
    // Width picks the column count: under 600dp gives 2, 600dp up to 750dp gives 3, and 750dp or
    // more gives 4, so a 700dp screen gets 3.
    val columns = when {
        screenWidth < 600.dp -> 2
        screenWidth < 750.dp -> 3
        else -> 4
    }
    // The category id is read from the view model's current selection each time this composes.
    PizzaGrid(
        productList = menuViewModel.tryThisProduct,
        modifier = Modifier,
        menuViewModel = menuViewModel,
        onProductClicked = { menuViewModel.getOrderItemFromProduct(it) },
        categoryId = menuViewModel.selectedCategoryId(),
        columns = columns
    )
}
