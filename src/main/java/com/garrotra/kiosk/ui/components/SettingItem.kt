/*
 * Draws one settings entry as a full-width row that runs onClick when tapped anywhere on it. The
 * text colour and icon tint can be set per row; by default the text is black111315 and the icon
 * keeps its own colours.
 */
package com.garrotra.kiosk.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garrotra.kiosk.ui.theme.black111315

/**
 * One tappable row of the settings list: icon and label. An unspecified tint keeps the icon's own
 * colours.
 */
@Composable
fun SettingItem(
    leadingIcon: Painter,
    text: String,
    onClick: () -> Unit,
    textColor: Color = black111315,
    iconTint: Color = Color.Unspecified,
) {
    // clickable comes before the vertical padding, so the padded area is also part of the tap
    // target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painter = leadingIcon, contentDescription = null, modifier = Modifier.size(32.dp), tint = iconTint)
        Spacer(Modifier.width(16.dp))
        // The text size is fixed at 20sp here and is not multiplied by a scale factor.
        Text(text = text, color = textColor, style = TextStyle(fontSize = 20.sp))
    }
}
