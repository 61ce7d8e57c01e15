/*
 * Collects one emitted product list for a category: it refreshes a random suggestion list,
 * publishes the list as the product list state and, when asked, starts loading the category's
 * subcategories.
 */
package com.garrotra.kiosk.ui.menu_page

import android.util.Log
import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.Product
import com.garrotra.kiosk.data.model.Response
import com.garrotra.kiosk.ui.utils.launchCatching
import kotlinx.coroutines.flow.FlowCollector

class ProductListCollector (private val viewModel: MenuViewModel, private val columns: Int, private val isLoadSubCategory: Boolean, private val category : Category) : FlowCollector<List<Product>> {
    override suspend fun emit(value: List<Product>) {
        viewModel.tryThisProduct.clear()
        // Takes at most the column count; with 3 columns and 10 products, 3 random products are
        // kept, and fewer if the list is shorter.
        viewModel.tryThisProduct.addAll(value.shuffled().take(columns))
        val result: Response<List<Product>> = launchCatching { value }
        viewModel._productListState.emit(result)
        Log.e("isLoadSubCategory", "isLoadSubCategory ${isLoadSubCategory}")
        // Subcategory loading is told whether this category had no products.
        if (isLoadSubCategory) {
            viewModel.getSubCategoryByCategoryId(
                category,
                columns,
                value.isEmpty()
            )
        }
    }
}
