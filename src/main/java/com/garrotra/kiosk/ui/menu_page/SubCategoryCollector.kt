/*
 * Collects a category's subcategories, may pick the first one as the default and request its
 * products with the given column count, then publishes the list to _subCategoryListState.
 */
package com.garrotra.kiosk.ui.menu_page

import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.ui.utils.launchCatching
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.flow.FlowCollector

internal class SubCategoryCollector(
    private val loadSubCategory: Boolean, private val viewModel: MenuViewModel, private val columns: Int,
) : FlowCollector<List<Category>> {

    override suspend fun emit(value: List<Category>) {
        val subCategories = value
        // launchCatching wraps the list that was already collected; the result is published only
        // at the end.
        val subListResponse = launchCatching { subCategories }

        // With loadSubCategory set, the first subcategory's products are requested only when
        // no subcategory is selected yet.
        if (subCategories.isNotEmpty() && loadSubCategory && viewModel._selectedSubCategory.value.id.toNonNullString() == "") {
            val defaultCategory = subCategories[0]
            viewModel.callProductListByCategory(defaultCategory, columns)
        }

        // The same condition is checked again after the product request, so the selection is
        // written after callProductListByCategory returns; an empty list skips both steps.
        if (subCategories.isNotEmpty() && loadSubCategory && viewModel._selectedSubCategory.value.id.toNonNullString() == "") {
            viewModel._selectedSubCategory.value = subCategories[0]
        }

        // Emitted last, so collectors of the list state see the default subcategory already
        // selected.
        viewModel._subCategoryListState.emit(subListResponse)
    }
}
