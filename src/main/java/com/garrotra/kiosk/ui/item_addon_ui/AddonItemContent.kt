/*
 * Renders one addon row for a lazy list: the index picks an Addon from items, and the card gets it
 * along with the shared product addon, view model, context and scale.
 */
package com.garrotra.kiosk.ui.item_addon_ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.garrotra.kiosk.data.model.Addon
import com.garrotra.kiosk.data.model.ProductAddon
import com.garrotra.kiosk.ui.menu_page.MenuViewModel

internal class AddonItemContent(
    private val items: List<Addon>,
    private val productAddon: ProductAddon,
    private val menuViewModel: MenuViewModel,
    private val context: Context,
    private val scale: Float
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie inside items, or the list lookup throws.
        AddonItemCard(
            items[index],
            productAddon,
            menuViewModel,
            context,
            scale
        )
    }
}
