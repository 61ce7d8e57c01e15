/*
 * Turns a span function that needs the product into the two-argument span form lazy grids expect.
 */
package com.garrotra.kiosk.ui.menu_page

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.garrotra.kiosk.data.model.Product

private class PizzaGridItemSpan(
    private val span: (LazyGridItemSpanScope, Int, Product) -> GridItemSpan,
    private val items: List<Product>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The product is found by index in items, so an index outside items throws.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, index, items[index])
}
