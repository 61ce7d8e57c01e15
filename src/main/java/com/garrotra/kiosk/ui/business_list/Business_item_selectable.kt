/*
 * Draws one business as a full-width clickable card, with its name above its email. The caller
 * owns the selection state: it passes in the selected flag and gets the business back through
 * onClick.
 */
package com.garrotra.kiosk.ui.business_list

import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.ui.components.common.TextComponent

@Composable
fun BusinessItemSelectable(
    business: BusinessModel,
    selected: Boolean,
    onClick: (BusinessModel) -> Unit
) {
    // Being selected changes only the fill and border colours. Size, shape, the 2.dp border width
    // and elevation stay the same, so toggling selection does not shift the layout.
    val backgroundColor = if (selected) Color(0xFFE3F2FD) else Color.White
    val borderColor = if (selected) Color(0xFF2196F3) else Color.LightGray

    // The whole card is the click target, and onClick receives the same business this card was
    // drawn from.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(business) },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        border = BorderStroke(2.dp, borderColor)
    ) {
        Log.e("business", "businessbusiness $business")
        // The name comes first in bold at 20.sp, with the email below it in gray at 16.sp.
        Column(modifier = Modifier.padding(16.dp)) {
            TextComponent(
                text = business.name,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            TextComponent(
                text = business.email,
                color = Color.Gray,
                fontSize = 16.sp
            )
        }
    }
}
