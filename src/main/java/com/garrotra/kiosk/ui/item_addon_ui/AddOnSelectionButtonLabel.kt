/*
 * Picks the caption for the add-on sheet's forward button and renders it at 25.37 sp times the
 * caller's scale.
 */
package com.garrotra.kiosk.ui.item_addon_ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.garrotra.kiosk.ui.theme.gilroySemiBoldBlackFont

@Composable
internal fun RowScope.AddOnSelectionButtonLabel(
    scale: Float,
    isSingleSelection: Boolean,
    isLastAddon: Boolean,
    isFromEdit: Boolean,
) {
    // A last add-on shows "Save" when editing and "Add to order" otherwise, whatever
    // isSingleSelection is; any earlier add-on shows "Next".
    val label = when {
        isSingleSelection && isLastAddon -> if (isFromEdit) "Save" else "Add to order"
        isLastAddon -> if (isFromEdit) "Save" else "Add to order"
        else -> "Next"
    }
    Text(
        text = label,
        fontSize = 25.37.sp * scale,
        fontFamily = gilroySemiBoldBlackFont,
    )
}
