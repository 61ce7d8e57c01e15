/*
 * Wraps the order page's arguments as a LazyListScope receiver, so a lazy list's content block can
 * be passed around as one object. Invoking it sends every stored value, plus the LazyListScope it
 * receives, to ViewOrderCommonPageItems.lazyListContent.
 */
package com.garrotra.kiosk.ui.view_order

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.ui.menu_page.MenuViewModel

class OrderLazyListContent(
    val order: Order,
    val modifier: Modifier,
    val scale: Float,
    val scope: BoxScope,
    val state: MutableIntState,
    val viewOrderViewModel: MenuViewModel,
) : (LazyListScope) -> Unit {
    /**
     * The properties are fixed at construction, so a changed order or scale needs a new instance;
     * the same MutableIntState reference is passed on each call.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        ViewOrderCommonPageItems.lazyListContent(
            order = order,
            modifier = modifier,
            scale = scale,
            scope = scope,
            state = state,
            viewOrderViewModel = viewOrderViewModel,
            lazyListScope = lazyListScope
        )
    }
}
