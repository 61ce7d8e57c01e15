/*
 * Renders one ingredient of an order item as a row with two ends: the name and quantity on the
 * left, the formatted total on the right.
 */
package com.garrotra.kiosk.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garrotra.kiosk.data.model.OrderItemIngredient
import com.garrotra.kiosk.ui.theme._8F8F8A
import com.garrotra.kiosk.ui.theme.gilroyMediumFont
import com.garrotra.kiosk.ui.utils.toNonNullString

/** One ingredient line of an order item: "No <name>" when it was taken out, with its total. */
@Composable
fun IngredientItem(ingredient: OrderItemIngredient) {
    val name = ingredient.ingredient_name.toNonNullString()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // A removed ingredient shows only "No <name>". Otherwise the quantity follows the name, so
        // Cheese with quantity 2 reads "Cheese x2".
        Text(
            text = if (ingredient.without) "No $name" else "$name x${ingredient.quantity}",
            color = _8F8F8A,
            fontSize = 14.sp,
            fontFamily = gilroyMediumFont
        )
        // The total is formatted with two decimals, so 1.5 prints as £1.50. format here uses the
        // default locale, so the decimal mark follows that locale.
        Text(text = "£%.2f".format(ingredient.total), color = _8F8F8A, fontSize = 14.sp, fontFamily = gilroyMediumFont)
    }
}
