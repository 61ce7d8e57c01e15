/*
 * A content-type function that gives every addon the same null type.
 */
package com.garrotra.kiosk.ui.item_addon_ui

import com.garrotra.kiosk.data.model.Addon

internal object AddonItemsNullContentType {
    operator fun invoke(item: Addon): Nothing? = null
}
