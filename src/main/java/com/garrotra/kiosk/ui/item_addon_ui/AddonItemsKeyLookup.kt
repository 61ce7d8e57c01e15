/*
 * Turns a per-addon key function into an index lookup; an index outside items throws.
 */
package com.garrotra.kiosk.ui.item_addon_ui

import com.garrotra.kiosk.data.model.Addon

internal class AddonItemsKeyLookup(
    private val key: (Addon) -> Any,
    private val items: List<Addon>,
    ) {
    operator fun invoke(index: Int): Any = key(items[index])
}
