/*
 * A click action that passes its item to the view model's checkout-page minus. isDisabled is fixed
 * when the action is built, so a row whose state changes needs a new instance.
 */
package com.garrotra.kiosk.ui.view_order

import com.garrotra.kiosk.data.model.OrderItem
import com.garrotra.kiosk.ui.menu_page.MenuViewModel

internal class ItemMinusAction(
    private val isDisabled: Boolean,
    private val viewOrderViewModel: MenuViewModel,
    private val item: OrderItem,
) : (() -> Unit) {
    override fun invoke() {
        if (!isDisabled) {
            viewOrderViewModel.minusItemFromCheckoutPage(item)
        }
    }
}
