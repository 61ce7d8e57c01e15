/*
 * Shows products as a fixed-column lazy grid whose gaps scale with the scale factor. One grid
 * state is shared by the scrollbar modifier and every PizzaCard. Items are keyed by product id so
 * insertions, removals and moves animate.
 */
package com.garrotra.kiosk.ui.menu_page

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garrotra.kiosk.data.model.Product
import com.garrotra.kiosk.ui.components.PizzaCard
import com.garrotra.kiosk.ui.utils.verticalGridScrollbar

/**
 * With the default scale of 0f, all spacing and padding collapse to 0 dp. At scale 1 the cards are
 * 38.5 dp apart horizontally with 25 dp padding above and below each. At scale 0.5 these become
 * 19.25 dp and 12.5 dp.
 */
@Composable
fun PizzaGrid(
    scale: Float = 0f,
    productList: List<Product>,
    modifier: Modifier,
    menuViewModel: MenuViewModel,
    onProductClicked: (Product) -> Unit,
    categoryId: String,
    columns: Int = 2
) {
    // The state is remembered across recompositions so scroll position survives list updates.
    val gridState = rememberLazyGridState()
    // Product ids must be unique, because lazy grids reject duplicate keys. New items fade in over
    // 800 ms and removed ones fade out over 600 ms. Moved items travel on a low-damping spring, so
    // they overshoot before settling. Each card also gets its index and a 65 ms
    // initialDelayPerItem.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = modifier
            .verticalGridScrollbar(gridState, columns),
        state = gridState,
        horizontalArrangement = Arrangement.spacedBy(38.5.dp * scale),
        content = {
            itemsIndexed(productList, key = { index, item ->
                item.id
            }) { index, item ->
                PizzaCard(
                    modifier = Modifier.animateItem(
                        fadeInSpec = tween(
                            durationMillis = 800,
                            easing = LinearOutSlowInEasing
                        ),
                        placementSpec = spring(
                            dampingRatio = 0.2f,
                            stiffness = 200f,
                        ),
                        fadeOutSpec = tween(
                            durationMillis = 600,
                            easing = FastOutLinearInEasing
                        )
                    ).padding(vertical = 25.dp * scale),
                    scale = scale,
                    product = item,
                    menuViewModel = menuViewModel,
                    onProductClicked = onProductClicked,
                    index = index,
                    initialDelayPerItem = 65L,
                    state = gridState,
                    categoryId = categoryId
                )
            }
        }
    )
}
