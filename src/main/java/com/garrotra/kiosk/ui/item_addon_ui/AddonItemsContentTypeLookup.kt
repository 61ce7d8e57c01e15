/*
 * Turns a per-addon content-type function into an index lookup by reading the addon at that index.
 */
package com.garrotra.kiosk.ui.item_addon_ui

import com.garrotra.kiosk.data.model.Addon

internal class AddonItemsContentTypeLookup(
    private val contentType: (Addon) -> Any?,
    private val items: List<Addon>,
    ) {
    operator fun invoke(index: Int): Any? = contentType(items[index])
}
