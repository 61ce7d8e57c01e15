/*
 * Each emitted product list is appended to the view model's full product list, so successive
 * emissions accumulate rather than replace earlier ones.
 */
package com.garrotra.kiosk.ui.menu_page

import android.util.Log
import com.garrotra.kiosk.data.model.Product
import kotlinx.coroutines.flow.FlowCollector

class AllProductCollector(private val viewModel: MenuViewModel) : FlowCollector<List<Product>> {
    override suspend fun emit(value: List<Product>) {
        Log.e("productList", "productList ${value.size}")
        viewModel._allProductList.addAll(value)
    }
}
