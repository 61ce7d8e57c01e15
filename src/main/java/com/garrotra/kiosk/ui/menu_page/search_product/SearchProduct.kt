/*
 * Shows a searchable grid of every product held by the view model, with the order total bar
 * underneath. The search text lives in the view model's UI state. Typing sends an event that
 * updates it, and the visible list is filtered again from that text. On first composition the
 * screen loads all products. It then collects menu page state through a shared collector, which
 * can open the add-on sheet by setting a local flag. Back, from the system or the top bar, clears
 * the selected category before navigating up.
 */
package com.garrotra.kiosk.ui.menu_page.search_product

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.garrotra.kiosk.data.state.MenuPageEvent
import com.garrotra.kiosk.data.state.MenuPageScreenState
import com.garrotra.kiosk.ui.components.LabelWithTextField
import com.garrotra.kiosk.ui.components.CommonTopBar
import com.garrotra.kiosk.ui.components.TotalSection
import com.garrotra.kiosk.ui.item_addon_ui.AddOnSelectionScreen
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.menu_page.PizzaGrid
import com.garrotra.kiosk.ui.theme.grey_F9F9F9
import com.garrotra.kiosk.ui.theme.white
import com.garrotra.kiosk.ui.utils.designScale
import com.garrotra.kiosk.ui.utils.toNonNullString
import com.garrotra.kiosk.ui.view_order.ViewOrderCommonPageCollector
import kotlinx.coroutines.flow.collectLatest

@Composable
fun SearchProduct(
    modifier: Modifier = Modifier,
    navHostController: NavHostController,
    menuViewModel: MenuViewModel,
) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
    val scale = designScale(screenWidthDp, LocalConfiguration.current.screenHeightDp.dp)
    // The column count follows the screen width; for example, a 700dp-wide screen is below 840 but
    // not below 600, so the grid gets 3 columns.
    val cardSize = when {
        screenWidthDp < 600.dp -> 2 // Phones
        screenWidthDp < 840.dp -> 3 // Small Tablets
        else -> 4 // Large Tablets
    }

    val menuPageUIState = menuViewModel.uiMenuPageState.value
    val products = menuViewModel.allProductList
    val searchText = menuPageUIState.searchText
    // This is recomputed only when searchText changes. Empty text returns the whole list.
    // Otherwise a product matches if its name or short_name, after toNonNullString, contains the
    // text ignoring case; for example, "pep" matches "Pepperoni".
    val filteredProducts = remember(searchText) {
        if (searchText.isEmpty()) {
            products
        } else {
            products.filter {
                it.name.toNonNullString().contains(searchText, ignoreCase = true) ||
                        it.short_name.toNonNullString().contains(searchText, ignoreCase = true)
            }
        }
    }

    // The collector and the add-on sheet callbacks share this flag. The screen shows the sheet
    // whenever the flag is true.
    val showProductAddonSheet = remember { mutableStateOf(false) }
    // Keyed on Unit, so this runs once per entry into composition. collectLatest suspends until
    // the effect is cancelled, so the fetch is started before collection begins, and nothing
    // placed after the collect call would run while the screen is shown.
    LaunchedEffect(Unit) {
        menuViewModel.fetchAllProduct()
        menuViewModel.menuPageState.collectLatest(
            ViewOrderCommonPageCollector(navHostController, menuViewModel, showProductAddonSheet)
        )
    }
    // Scanning and dismissing both reset the flag, which removes the sheet on the next
    // recomposition.
    if (showProductAddonSheet.value) {
        AddOnSelectionScreen(
            isEdit = false,
            navController = navHostController,
            model = menuViewModel,
            onScan = { showProductAddonSheet.value = false },
            onDismiss = { showProductAddonSheet.value = false })
    }

    // The same remembered lambda serves both the system back gesture and the top bar. The category
    // is cleared before navigateUp so that the previous screen does not keep the selection.
    val onBack: () -> Unit = remember(menuViewModel, navHostController) {
        {
            menuViewModel.clearSelectedCategory()
            navHostController.navigateUp()
        }
    }

    BackHandler(onBack = onBack)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
            .padding(horizontal = 15.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CommonTopBar(businessName = menuViewModel.selectedBusiness.value.name.toNonNullString(), onBackClicked = onBack) {}
        LabelWithTextField(
            modifier = modifier.padding(top = 25.dp),
            label = "",
            placeholder = "Search for favorite pizza",
            value = searchText,
            leadingIcon = {
                Icon(Icons.Default.Search, contentDescription = null)
            },
            trailingIcon = {
                if (menuPageUIState.searchText.isNotEmpty()) {
                    // The clear icon is drawn only while there is search text. Tapping it asks the
                    // view model to empty the text, which also restores the full list through the
                    // keyed remember above.
                    Icon(
                        Icons.Default.Close,
                        contentDescription = null,
                        modifier = Modifier
                            .clickable {
                                menuViewModel.clearSearchEdittext()
                            }
                    )
                }
            },
            onValueChange = {
                menuViewModel.onEvent(MenuPageScreenState.onSearchTextChanged(it))
            },
            onSearch = {

            },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(),
        )
        Spacer(modifier = modifier.height(10.dp))
        // The grid receives the current category id along with the filtered list. It is re-read on
        // every recomposition.
        val selectedCategoryAvailableList = menuViewModel.selectedCategoryId()
        PizzaGrid(
            scale = scale,
            productList = filteredProducts,
            modifier = Modifier.weight(1f),
            menuViewModel = menuViewModel,
            onProductClicked = { product ->
                menuViewModel.getOrderItemFromProduct(product)
            },
            categoryId = selectedCategoryAvailableList,
            columns = cardSize
        )
        // The current order object is read on each recomposition and passed to the total section
        // below.
        val order = menuViewModel.orderObjCurrent
        Box(
            modifier = Modifier
                .background(grey_F9F9F9)
                .fillMaxWidth()
                .padding(10.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Cancel only raises the view model's isCancelClicked flag. View order sends an
            // OnNextScreen event with the "View_Order" route, and the actual navigation happens
            // elsewhere.
            TotalSection(
                menuViewModel = menuViewModel,
                orderObj = order,
                checkoutText = "View order",
                scale = scale,
                onCancelOrderClicked = {
                    menuViewModel.isCancelClicked.value = true
                },
                onPlaceOrderClicked = {
                    menuViewModel.onEvent(MenuPageEvent.OnNextScreen("View_Order"))
                },
            )
        }
    }
}
