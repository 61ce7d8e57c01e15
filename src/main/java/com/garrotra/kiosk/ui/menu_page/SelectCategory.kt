/*
 * Sets the current category on the view model and passes on the column count. A category whose id
 * gives an empty string falls back to the list's first entry.
 */
package com.garrotra.kiosk.ui.menu_page

import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.Response
import com.garrotra.kiosk.ui.utils.toNonNullString

internal suspend fun selectCategory(
    menuViewModel: MenuViewModel,
    selectedCategory: Category,
    categoryListResponse: Response<List<Category>>,
    columnsForFull: Int
) {
    // The fallback needs a Response.Success with at least one entry.
    val selectedCat =
        if (selectedCategory.id.toNonNullString().isNotEmpty())
            selectedCategory
        else
            (categoryListResponse as Response.Success).data[0]

    menuViewModel.changeSelectedCategory(
        category = selectedCat,
        columnsForFull
    )

}
