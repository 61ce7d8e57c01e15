/*
 * Draws a black 28dp delete icon whose content description lets accessibility services announce it
 * as Delete. Unlike the scaled items in this package, its size does not change with any scale
 * factor.
 */
package com.garrotra.kiosk.ui.item_addon_ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object InstructionCardDeleteIcon {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = "Delete",
            modifier = Modifier
                .size(28.dp),
            tint = Color.Black
        )
    }
}
