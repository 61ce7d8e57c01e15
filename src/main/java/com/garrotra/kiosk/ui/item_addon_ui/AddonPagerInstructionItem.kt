/*
 * Draws the special-instructions section below the addons: a heading, a text field bound to the
 * view model's itemInstruction state, and a bottom spacer. Typed text is written straight back
 * into that state, so the field always shows what the view model holds. Every size is multiplied
 * by scale.
 */
package com.garrotra.kiosk.ui.item_addon_ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.gilroyMediumFont
import com.garrotra.kiosk.ui.theme.gilroySemiBoldBlackFont
import com.garrotra.kiosk.ui.theme.offWhite
import com.garrotra.kiosk.ui.utils.toComposeColor

internal class AddonPagerInstructionItem(
    private val scale: Float,
    private val menuViewModel: MenuViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Text(
            text = "Special Instructions",
            fontSize = 40.sp * scale,
            fontFamily = gilroySemiBoldBlackFont,
            modifier = Modifier.padding(bottom = 30.dp * scale, top = 50.dp * scale),
            color = Color.Black,
        )

        // The field is controlled: value is read from itemInstruction and each edit replaces it,
        // so without the write in onValueChange the typed characters would not appear.
        OutlinedTextField(
            value = menuViewModel.itemInstruction.value,
            onValueChange = {
                menuViewModel.itemInstruction.value = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(162.dp * scale),
            textStyle = TextStyle(
                color = Color.Black,
                fontSize = 36.sp * scale,
                fontFamily = gilroyMediumFont,
            ),
            placeholder = { AddonNoteHintText(scale)() },
            singleLine = false,
            maxLines = 3,
            shape = RoundedCornerShape(20.dp * scale),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                unfocusedContainerColor = offWhite,
                focusedContainerColor = offWhite,
                cursorColor = menuViewModel.primaryColorCode.value.toComposeColor()
            )
        )

        // Leaves room below the field, for example 180dp at scale 1 or 90dp at scale 0.5.
        Spacer(Modifier.height(180.dp * scale))
    }
}
