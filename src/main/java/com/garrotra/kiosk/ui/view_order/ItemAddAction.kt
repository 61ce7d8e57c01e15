/*
 * A click action that passes its order item to the view model's checkout-page add. If the action
 * was built with isDisabled true, it does nothing.
 */
package com.garrotra.kiosk.ui.view_order

import com.garrotra.kiosk.data.model.OrderItem
import com.garrotra.kiosk.ui.menu_page.MenuViewModel

internal class ItemAddAction(
    private val isDisabled: Boolean,
    private val viewOrderViewModel: MenuViewModel,
    private val item: OrderItem,
) : (() -> Unit) {
    override fun invoke() {
        if (!isDisabled) viewOrderViewModel.addItemFromCheckoutPage(item)
    }
}
