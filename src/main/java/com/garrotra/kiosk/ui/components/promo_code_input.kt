/*
 * Draws a full-width outlined text field with a white background, rounded ends and an "Enter promo
 * code" placeholder.
 */
package com.garrotra.kiosk.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun PromoCodeInput() {
    // Only the unfocused container colour is overridden, so every other colour keeps the
    // OutlinedTextFieldDefaults values. The 30.dp corner radius gives the field its pill shape.
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = "",
        onValueChange = {},
        placeholder = { Text(text = "Enter promo code") },
        colors = OutlinedTextFieldDefaults.colors(
            unfocusedContainerColor = Color.White,
        ),
        shape = RoundedCornerShape(
            30.dp
        )
    )
}
