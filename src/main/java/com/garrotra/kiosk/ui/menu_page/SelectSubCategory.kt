/*
 * Sets the current subcategory through changeSubSelectedCategory and passes on the column count.
 * If the given id turns into an empty string, the first loaded subcategory is used.
 */
package com.garrotra.kiosk.ui.menu_page

import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.Response
import com.garrotra.kiosk.ui.utils.toNonNullString

internal suspend fun selectSubCategory(
    menuViewModel: MenuViewModel,
    selectedCategory: Category,
    subCategoryListResponse: Response<List<Category>>,
    columnsForFull: Int
) {
    // The fallback needs a Response.Success holding at least one entry.
    val selectedSubCat =
        if (selectedCategory.id.toNonNullString().isNotEmpty()) {
            selectedCategory
        } else {
            (subCategoryListResponse as Response.Success).data[0]
        }

    menuViewModel.changeSubSelectedCategory(
        category = selectedSubCat,
        columnsForFull
    )
}
