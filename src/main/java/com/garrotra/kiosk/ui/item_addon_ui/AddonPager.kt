/*
 * Shows the add-on step that the menu view model points at, with a choice row for each option.
 * AddonPager uses currentAddonIndex to pick a group, lists each of its children through
 * AddonItemContent and ends with the instructions item. AddonItemCard draws one child and sends
 * taps back to the view model together with the group's index. Selections and quantities are
 * therefore changed by the view model, not by these composables.
 */
package com.garrotra.kiosk.ui.item_addon_ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.model.Addon
import com.garrotra.kiosk.data.model.ProductAddon
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme._8F8F8A
import com.garrotra.kiosk.ui.theme.gilroyMediumFont
import com.garrotra.kiosk.ui.theme.gilroySemiBoldBlackFont
import com.garrotra.kiosk.ui.theme.offWhite
import com.garrotra.kiosk.ui.utils.DESIGN_HEIGHT
import com.garrotra.kiosk.ui.utils.roundTo2DecimalPlaces
import com.garrotra.kiosk.ui.utils.toComposeColor
import com.garrotra.kiosk.ui.utils.toNonNullString

/**
 * One add-on step of the sheet: the group at currentAddonIndex with its choices, then the special
 * instructions. The sheet body around it scrolls, so the list is bounded by the design frame's
 * height.
 */
@Composable
internal fun AddonPager(
    columnScope: ColumnScope,
    scale: Float,
    productAddonList: SnapshotStateList<ProductAddon>,
    menuViewModel: MenuViewModel,
    context: Context
) {
    // getOrNull turns an index past the end of the list, such as 0 before any add-ons have loaded,
    // into null instead of throwing. In that case only the instructions item is listed.
    val productAddon = productAddonList.getOrNull(menuViewModel.currentAddonIndex.intValue)
    // A group with no addon or no children yields an empty list, so no choice rows are added.
    val addons = productAddon?.addon?.children.orEmpty()
    // The height cap is DESIGN_HEIGHT times scale in dp, so at scale 0.5 it is half the design
    // height.
    LazyColumn(modifier = with(columnScope) { Modifier.align(Alignment.Start) }.heightIn(max = (DESIGN_HEIGHT * scale).dp)) {
        if (productAddon != null) {
            item {
                Text(
                    text = productAddon.addon?.name.toNonNullString(),
                    color = Color.Black,
                    fontSize = 48.sp * scale,
                    fontFamily = gilroySemiBoldBlackFont
                )
                // The group's limits are shown as read, so a minimum of 1 and a maximum of 3 reads
                // "Choose 1 to 3".
                Text(
                    text = "Choose ${productAddon.min_quantity} to ${productAddon.max_quantity}",
                    modifier = Modifier.padding(bottom = 20.dp * scale),
                    color = _8F8F8A,
                    fontSize = 28.sp * scale,
                    fontFamily = gilroyMediumFont
                )
            }
            items(addons.size) { index -> AddonItemContent(addons, productAddon, menuViewModel, context, scale)(this, index) }
        }
        // This item is listed whether or not a group was found, so instructions can always be
        // entered.
        item { AddonPagerInstructionItem(scale, menuViewModel)(this) }
    }
}

/** A choice of the group: a tap adds one (or picks it in a one-of group), minus takes one off. */
@Composable
internal fun AddonItemCard(
    addon: Addon,
    productAddon: ProductAddon,
    menuViewModel: MenuViewModel,
    context: Context,
    scale: Float
) {
    // The index is looked up by equality in the view model's own productAddon list. If
    // productAddon is not in that list, indexOf gives -1, and the handlers receive -1.
    val productAddonIndex = menuViewModel.productAddon.indexOf(productAddon)
    val primaryColor = menuViewModel.primaryColorCode.value.toComposeColor()
    // The clickable sits between the background and the inner padding, so a tap anywhere on the
    // rounded card, padding included, adds the choice.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp * scale)
            .background(offWhite, RoundedCornerShape(20.dp * scale))
            .clickable { menuViewModel.onAddAddonClicked(context, addon, productAddon, productAddonIndex) }
            .padding(horizontal = 30.dp * scale, vertical = 25.dp * scale),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = addon.name.toNonNullString(),
            modifier = Modifier.weight(1f),
            color = if (addon.selected) primaryColor else Color.Black,
            fontSize = 36.sp * scale,
            fontFamily = gilroySemiBoldBlackFont
        )
        // The extra price shows only when selected_price is above zero. For example, 0.5 shows
        // "+£" followed by its rounded value.
        if (addon.selected_price > 0f) {
            Text(
                text = "+£" + addon.selected_price.roundTo2DecimalPlaces(),
                modifier = Modifier.padding(horizontal = 20.dp * scale),
                color = _8F8F8A,
                fontSize = 30.sp * scale,
                fontFamily = gilroyMediumFont
            )
        }
        // The minus icon and the count appear only once at least one is chosen. The minus icon has
        // its own clickable, so a tap on it goes to onMinusAddonClick and not to the row's add
        // handler.
        if (addon.quantity > 0) {
            Icon(
                painter = painterResource(R.drawable.ic_remove),
                contentDescription = "Remove ${addon.name.toNonNullString()}",
                modifier = Modifier
                    .size(36.dp * scale)
                    .clickable { menuViewModel.onMinusAddonClick(context, addon, productAddon, productAddonIndex) },
                tint = primaryColor
            )
            Text(
                text = addon.quantity.toString(),
                modifier = Modifier.padding(horizontal = 16.dp * scale),
                color = primaryColor,
                fontSize = 36.sp * scale,
                fontFamily = gilroySemiBoldBlackFont
            )
        }
        // The plus icon has no handler of its own, so a tap on it falls through to the row's
        // clickable and adds one.
        Icon(
            painter = painterResource(R.drawable.ic_add),
            contentDescription = null,
            modifier = Modifier.size(36.dp * scale),
            tint = primaryColor
        )
    }
}
