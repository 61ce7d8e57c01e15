package com.garrotra.kiosk.ui.menu_page

import com.garrotra.kiosk.data.model.ProductIngredient
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.flow.FlowCollector

/**
 * Merges order-item ingredient state onto product ingredients and publishes them to the view
 * model.
 */
internal class ProductIngredientsCollector(
    private val ingredients: ArrayList<ProductIngredient>, private val viewModel: MenuViewModel,
) : FlowCollector<List<ProductIngredient>> {
    override suspend fun emit(value: List<ProductIngredient>) {
        ingredients.addAll(value)
        // Iterates the whole accumulated list, so ingredients from earlier emits are matched again
        // and all of them are added to the view model once more.
        ingredients.forEach { productIngredient ->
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
        viewModel._productIngredients.addAll(ingredients)
    }
}
