/*
 * Renders the fixed "Cancel" caption in the bold font at 25.37 sp times the caller's scale, the
 * same size as the add-on button label.
 */
package com.garrotra.kiosk.ui.item_addon_ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.garrotra.kiosk.ui.theme.gilroyBoldBlackFont

@Composable
internal fun RowScope.CancelButtonLabel(scale: Float) {
    Text(
        text = "Cancel",
        fontSize = 25.37.sp * scale,
        fontFamily = gilroyBoldBlackFont,
    )
}
