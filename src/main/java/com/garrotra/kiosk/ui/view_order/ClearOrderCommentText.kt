/*
 * Shows a "Clear" label in the view model's primary colour while the order comment has text, and
 * clears the comment on tap. The label text is empty when the comment is empty, but the padded
 * area stays clickable, so a tap there still runs the clear steps. Font size is 26sp times scale
 * with no guard, so a scale of 0 gives 0sp.
 */
package com.garrotra.kiosk.ui.view_order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garrotra.kiosk.ui.components.common.TextComponent
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.gilroyMediumFont
import com.garrotra.kiosk.ui.utils.toComposeColor

@Composable
fun ClearOrderCommentText(
    viewOrderViewModel: MenuViewModel,
    scale: Float,
    orderComment: MutableState<String>,
) {
    TextComponent(
        modifier = Modifier
            .padding(
                horizontal = 30.dp * scale,
                vertical = 36.89f.dp * scale,
            )
            .clickable(
                onClick = remember(viewOrderViewModel) {
                    {
                        // The comment is cleared in both places: in the view model and in the
                        // local state that drives the label, which then goes back to empty text.
                        viewOrderViewModel.clearOrderComment()
                        orderComment.value = ""
                    }
                }
            ),
        text = if (orderComment.value.isEmpty()) "" else "Clear",
        color = viewOrderViewModel.primaryColorCode.value.toComposeColor(),
        style = TextStyle(
            fontSize = (26).sp * scale,
            fontFamily = gilroyMediumFont
        ),
    )
}
