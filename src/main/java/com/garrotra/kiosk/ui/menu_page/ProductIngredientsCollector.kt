package com.garrotra.kiosk.ui.menu_page

import com.garrotra.kiosk.data.model.ProductIngredient
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.flow.FlowCollector

/**
 * Merges order-item ingredient state onto product ingredients and publishes them to the view
 * model.
 */
internal class ProductIngredientsCollector(
    private val viewModel: MenuViewModel,
) : FlowCollector<List<ProductIngredient>> {
    override suspend fun emit(value: List<ProductIngredient>) {
        // Each emit holds the product's whole list, so only its ingredients are matched and they
        // replace the view model's list; each one is held once.
        value.forEach { productIngredient ->
            val orderItem = viewModel.getSelectedItemForAddon()!!.order_item_ingredients.firstOrNull { orderItem ->
                orderItem.ingredient_id.toNonNullString() == productIngredient.ingredient_id
            }
            if (orderItem != null){
                // Ingredients with no matching order entry keep their existing alreadyRemoved and
                // quantity.
                productIngredient.isAlreadyRemoved = orderItem.without
                productIngredient.quantity = orderItem.quantity
            }
        }
        viewModel._productIngredients.clear()
        viewModel._productIngredients.addAll(value)
    }
}
