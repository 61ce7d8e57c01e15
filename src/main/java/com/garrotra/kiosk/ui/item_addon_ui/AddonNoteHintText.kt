/*
 * Shows a fixed placeholder prompt for an item note in grey Gilroy Medium, with its font size
 * scaled by the given factor.
 */
package com.garrotra.kiosk.ui.item_addon_ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.garrotra.kiosk.ui.theme._8F8F8A
import com.garrotra.kiosk.ui.theme.gilroyMediumFont

internal class AddonNoteHintText(
    private val scale: Float
) {
    
    @Composable
    operator fun invoke() {
        
        // At scale 1 the text is 36sp; at 0.5 it is 18sp.
        Text(
            text = "Add a note for anything relating to this item...",
            color = _8F8F8A,
            fontSize = (36 * scale).sp,
            fontFamily = gilroyMediumFont
        )
    }
}
