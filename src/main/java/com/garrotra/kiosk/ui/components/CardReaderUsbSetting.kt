/*
 * Draws a settings row whose switch shows a USB card-reader flag that the caller holds. The row
 * keeps no state of its own, so checked must be fed back from whatever onCheckedChange updates, or
 * the switch will not move.
 */
package com.garrotra.kiosk.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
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
 * Settings row with a switch for whether the card reader is connected over USB.
 */
@Composable
fun CardReaderUsbSetting(checked: Boolean, onCheckedChange: (Boolean) -> Unit, icon: Painter) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified as the tint keeps the painter's own colours instead of applying the
        // content colour.
        Icon(painter = icon, contentDescription = null, modifier = Modifier.size(32.dp), tint = Color.Unspecified)
        Spacer(Modifier.width(16.dp))
        // The label's weight of 1f takes all the width left after the icon and spacer, which
        // pushes the switch to the end of the row.
        Text(
            text = "Card reader connected via USB",
            modifier = Modifier.weight(1f),
            color = black111315,
            style = TextStyle(fontSize = 20.sp)
        )
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
