/*
 * A click action that passes the item, together with its quantity read at click time, to
 * assignItemAndNavigate. It has no disabled check.
 */
package com.garrotra.kiosk.ui.view_order

import com.garrotra.kiosk.data.model.OrderItem
import com.garrotra.kiosk.ui.menu_page.MenuViewModel

internal class ItemAssignAction(
    private val model: MenuViewModel,
    private val item: OrderItem,
) : (() -> Unit) {
    override fun invoke() {
        model.assignItemAndNavigate(item, item.quantity)
    }
}
