/*
 * Collects a product's addon list and fills in each addon's tree from menuListUseCase: the addon
 * itself, its children, their children, and one further level that is loaded but not walked. For
 * each child on the first two levels it sets contain and selected_price. It marks a first-level
 * child as selected when that child, or one of its own children, has an entry in the
 * order_item_addons of the item from getSelectedItemForAddon. Matched entries are gathered in
 * selectedOrderItemAddon and their quantities are summed into selectedQuantity. The filled list is
 * then appended to the view model's _productAddon.
 */
package com.garrotra.kiosk.ui.menu_page

import android.util.Log
import com.garrotra.kiosk.data.model.ProductAddon
import com.garrotra.kiosk.ui.utils.calculatedAddonPrice
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.flow.FlowCollector

internal class ProductAddonCollector(private val viewModel: MenuViewModel) :
    FlowCollector<List<ProductAddon>> {
    override suspend fun emit(value: List<ProductAddon>) {
        val parentAddonList = value
        Log.e("parentAddonList", "parentAddonList ${parentAddonList.size}")
        // Reset for each parent addon, so selectedQuantity counts only that addon's matches; for
        // example, matches with quantities 2 and 1 give 3.
        var quantity: Int
        parentAddonList.forEach { productAddon ->
            quantity = 0

            productAddon.addon = viewModel.menuListUseCase.viewAddonById(productAddon.addon_id.toNonNullString())

            // When the lookup yields no addon, the whole tree is skipped and selectedQuantity ends
            // as 0.
            if (productAddon.addon != null) {
                // Children are replaced with a fresh list before filling, so children left on the
                // object from an earlier emit are dropped.
                productAddon.addon!!.children = arrayListOf()
                productAddon.addon!!.children?.addAll(viewModel.menuListUseCase.addonList(productAddon.addon!!.id.toNonNullString()))

                if (productAddon.addon!!.children != null && productAddon.addon!!.children!!.size > 0) {
                    // contain is looked up by the selected item's product id, the parent product
                    // addon's id and this child's id.
                    productAddon.addon!!.children!!.forEach { level1Child ->

                        level1Child.contain =
                            viewModel.menuListUseCase.getContainChildAddon(viewModel.getSelectedItemForAddon()?.product_id.toNonNullString(),
                                productAddon.id, level1Child.id)
                        level1Child.selected_price =
                            level1Child.calculatedAddonPrice(viewModel._orderObj.value.order_type_id)
                        // These !! calls throw if no item is selected, so a selected item must
                        // exist before a list is emitted.
                        if (viewModel.getSelectedItemForAddon()!!.order_item_addons.isNotEmpty()) {
                            // Only the first order entry with a matching addon id is used; further
                            // entries with the same id are ignored.
                            val orderItem = viewModel.getSelectedItemForAddon()!!.order_item_addons.firstOrNull { orderAddon ->
                                orderAddon.addon_id.toNonNullString() == level1Child.id
                            }
                            if (orderItem != null) {
                                level1Child.selected = true
                                level1Child.quantity = orderItem.quantity
                                quantity = (quantity + level1Child.quantity)
                                productAddon.selectedOrderItemAddon.add(orderItem)
                            }
                        }

                        level1Child.children = arrayListOf()
                        level1Child.children!!.addAll(viewModel.menuListUseCase.addonList(level1Child.id))
                        if (level1Child.children != null && level1Child.children!!.size > 0) {
                            level1Child.children!!.forEach { level2Child ->

                                level2Child.contain =
                                    viewModel.menuListUseCase.getContainChildAddon(viewModel.getSelectedItemForAddon()?.product_id.toNonNullString(),
                                        productAddon.id, level2Child.id)
                                // Takes its price from level2Child itself.
                                level2Child.selected_price =
                                    level2Child.calculatedAddonPrice(viewModel._orderObj.value.order_type_id)
                                if (viewModel.getSelectedItemForAddon()!!.order_item_addons.isNotEmpty()) {
                                    val orderItem = viewModel.getSelectedItemForAddon()!!.order_item_addons.firstOrNull { orderAddon ->
                                            orderAddon.addon_id.toNonNullString() == level2Child.id
                                        }
                                    if (orderItem != null) {
                                        // Adds the order entry's quantity, copied onto level2Child.
                                        level2Child.quantity = orderItem.quantity
                                        quantity = (quantity + level2Child.quantity)
                                        // A match on a second-level child marks its first-level
                                        // parent as selected, and the parent takes that child's
                                        // quantity; when several children match, the last one sets
                                        // it.
                                        level1Child.selected = true
                                        level1Child.quantity = level2Child.quantity
                                        productAddon.selectedOrderItemAddon.add(orderItem)
                                    }
                                }

                                // Third-level children are fetched here, but contain, price and
                                // selection are not set for them.
                                level2Child.children = arrayListOf()
                                level2Child.children!!.addAll(viewModel.menuListUseCase.addonList(level2Child.id))
                            }
                        }
                    }
                }
            }

            productAddon.selectedQuantity = quantity

            Log.e("", productAddon.toString())
        }

        // Appended without clearing, and only after every addon in the emit has been filled.
        viewModel._productAddon.addAll(parentAddonList)
    }
}
