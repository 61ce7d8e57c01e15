/*
 * Draws one card in the order-review list for the item at a given index, and is called like a
 * function with an index into the shared item list. It first decides whether the item is
 * unavailable for the order type held in selectedItemIndex. It then lays out the card: image, name
 * and price, non-parent addons, special instructions, an Edit button, a quantity control, and the
 * ingredients. Edit, add and remove each build an action object from the view model and the item,
 * and invoke it straight away. An unavailable item gets grey colours and a dark overlay with a
 * message, drawn through the caller's boxScope.
 */
package com.garrotra.kiosk.ui.view_order

import android.util.Log
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.model.OrderItem
import com.garrotra.kiosk.ui.components.IngredientItem
import com.garrotra.kiosk.ui.components.OrderItemAddonUi
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.gilroyMediumFont
import com.garrotra.kiosk.ui.theme.gilroySemiBoldBlackFont
import com.garrotra.kiosk.ui.theme.grey_757575
import com.garrotra.kiosk.ui.theme.grey_F5F5F5
import com.garrotra.kiosk.ui.theme.white
import com.garrotra.kiosk.ui.utils.DragAnchors
import com.garrotra.kiosk.ui.utils.roundTo2DecimalPlaces
import com.garrotra.kiosk.ui.utils.toComposeColor
import com.garrotra.kiosk.ui.utils.toNonNullString
import androidx.compose.foundation.ExperimentalFoundationApi

/**
 * Holds the list, sizing and shared state for every row, so one instance can draw any index. Most
 * sizes in the card are base dp or sp values multiplied by scale; the 8dp spacer, the 10dp addon
 * gaps and the overlay text are not scaled.
 */
@OptIn(ExperimentalFoundationApi::class)
class ViewOrderItemContent(
    private val items: List<OrderItem>,
    private val modifier: Modifier,
    private val scale: Float,
    private val boxScope: BoxScope,
    private val selectedItemIndex: MutableIntState,
    private val viewOrderViewModel : MenuViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items.indices, or the list lookup throws
        // IndexOutOfBoundsException.
        val item = items[index]
        val density = LocalDensity.current
        // Distance of the Start anchor to the left of the resting position.
        val actionSize = 80.dp
        // The window width is in pixels; wrapping it as dp and converting back with toPx multiplies
        // by density, so the End anchor lies at least one full window width away, past any visible
        // edge.
        val maxDragWidth = LocalContext.current.resources.displayMetrics.widthPixels.dp
        // Anchors take float pixels, so both sizes are converted here. At density 2, 80dp becomes
        // 160px and a 1080px window becomes 2160px.
        val endActionSizePx = with(density) { actionSize.toPx() }
        val maxDragPx = with(density) { maxDragWidth.toPx() }

        // Item can't be ordered for the currently selected order type
        val isDisable = selectedItemIndex.intValue == 1 && !item.i_dinein
                || selectedItemIndex.intValue == 0 && !item.i_collection

        // remember has no keys, so the anchors keep the pixel values from the first composition of
        // this slot. A later change in density or window width does not move them. A drag settles
        // on the next anchor once it passes half the gap between anchors, or when it is released
        // faster than 100dp per second.
        val dragState = remember {
            AnchoredDraggableState(
                initialValue = DragAnchors.Center,
                anchors = DraggableAnchors {
                    DragAnchors.Start at -endActionSizePx
                    DragAnchors.Center at 0f
                    DragAnchors.End at maxDragPx
                },
                positionalThreshold = { distance -> distance * 0.5f },
                velocityThreshold = { with(density) { 100.dp.toPx() } },
                snapAnimationSpec = tween(),
                decayAnimationSpec = exponentialDecay()
            )
        }

        // Disabled cards use grey_757575 for both border and fill. The border comes earlier in the
        // chain, so it is drawn over the background. The padding comes last, so the content is
        // inset inside both.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .border(
                    (5).dp * scale, if (isDisable) grey_757575 else grey_F5F5F5, shape = RoundedCornerShape(
                        (30).dp * scale
                    )
                )
                .background(
                    if (isDisable) grey_757575 else white, RoundedCornerShape(
                        (30).dp * scale
                    )
                )
                .padding(
                    start = (27.49).dp * scale,
                    top = (47.44).dp * scale,
                    end = (48.65).dp * scale,
                    bottom = (30).dp * scale
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {


            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The box is clipped to rounded corners because the cropped image fills the whole
                // box and would otherwise show square corners.
                Box(
                    modifier = Modifier
                        .width((167.62).dp * scale)
                        .height((125.87).dp * scale)
                        .clip(RoundedCornerShape((20).dp * scale)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The placeholder drawable is shown while the image loads and also if loading
                    // fails.
                    AsyncImage(
                        model = item.image_url.toNonNullString(),
                        contentDescription = "Product Image",
                        modifier = Modifier.fillMaxSize(),
                        placeholder = painterResource(R.drawable.ic_place_holder),
                        error = painterResource(R.drawable.ic_place_holder),
                        contentScale = ContentScale.Crop
                    )
                }
                Column(
                    modifier = modifier
                        .weight(1f)
                        .padding(
                            start = (35.65).dp * scale
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // With fill = false, the name takes only the width it needs, up to its
                        // weighted share. The spacer takes the rest and pushes the price to the
                        // end. If the name is too long, it is cut to one line so the price stays
                        // visible.
                        Text(
                            text = item.product_short_name.toNonNullString(),
                            modifier = Modifier.weight(1f, fill = false),
                            color = Color.Black,
                            fontSize = (40 * scale).sp,
                            fontFamily = gilroySemiBoldBlackFont,
                            letterSpacing = (0.3).sp,
                            lineHeight = (40 * scale).sp,
                            maxLines = 1
                        )
                        Spacer(modifier = modifier.weight(1f))
                        Text(
                            text = "\u00a3" + item.price.roundTo2DecimalPlaces(),
                            color =viewOrderViewModel.primaryColorCode.value.toComposeColor(),
                            fontSize = (40 * scale).sp,
                            fontFamily = gilroySemiBoldBlackFont,
                            letterSpacing = (0.3).sp,
                            lineHeight = (40 * scale).sp
                        )
                    }
                    if(item.order_item_addons.isNotEmpty())
                    {
                        for(addon in item.order_item_addons) {

                            Log.e("order_item_addons","order_item_addons ${addon}")
                            // Addons marked isParentAddon are skipped. Every other addon gets a
                            // 10dp gap above its row.
                            if (!addon.isParentAddon) {
                                Spacer(modifier = modifier.height(10.dp))
                                OrderItemAddonUi(
                                    name = addon.addon_name.toNonNullString(),
                                    addon.quantity,
                                    price = addon.price,
                                    scale = scale
                                )
                            }
                        }
                    }
                    // The instructions line appears only when the converted text is not empty.
                    if (item.special_instruction.toNonNullString() != "")
                    {
                        Text(
                            text = "Instructions: " + item.special_instruction.toNonNullString(),
                            modifier = modifier.padding(
                                top = (10).dp * scale
                            ),
                            color = Color.Black,
                            fontSize = (28 * scale).sp,
                            fontFamily = gilroyMediumFont,
                        )
                    }
                }

            }
            // The start padding of 204.13 is close to the image width plus its gap (167.62 + 35.65
            // = 203.27, times scale). This places the buttons roughly under the text column.
            Row(
                modifier = Modifier.padding(start = (204.13).dp * scale, top = (34.40).dp * scale),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Edit is offered only for items that have addons. Tapping it builds an
                // ItemAssignAction for this item and runs it at once.
                if (item.order_item_addons.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .height((70).dp * scale)
                            .background(
                                grey_F5F5F5, RoundedCornerShape(
                                    (10).dp * scale
                                )
                            )
                            .clickable {
                                viewOrderViewModel?.let { ih ->
                                    ItemAssignAction(
                                        ih,
                                        item
                                    )()
                                }
                            }
                            .padding(horizontal = (54.05).dp * scale),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "Edit",
                            color = Color.Black,
                            fontSize = (36 * scale).sp,
                            fontFamily = gilroySemiBoldBlackFont,
                        )
                    }
                }

                // The spacer pushes the quantity control to the far end of the row. Add and remove
                // each build a fresh action carrying isDisable, the view model and the item, then
                // invoke it.
                Spacer(modifier = Modifier.weight(1f))
                AddRemoveViewOrderButton(
                    scale,
                    Modifier,
                    item.quantity,
                    onAdd = {
                        viewOrderViewModel?.let { ih ->
                            ItemAddAction(
                                isDisable,
                                ih,
                                item
                            )()
                        }
                    },
                    onRemove = {
                        viewOrderViewModel?.let { ih ->
                            ItemMinusAction(
                                isDisable,
                                ih,
                                item
                            )()
                        }
                    }
                )
            }
            // Each ingredient is drawn as its own row beneath the buttons, inside the card's
            // padding.
            if (item.order_item_ingredients.isNotEmpty()) {
                for (ingredient in item.order_item_ingredients) {
                    Log.e("order_item_addons", "order_item_addons ${ingredient}")
                    IngredientItem(
                        ingredient = ingredient
                    )
                }
            }
        }
        // Leaves an unscaled 8dp gap after the card, within whatever parent invoked this row.
        Spacer(modifier = Modifier.height(8.dp))
        // The overlay is drawn after the card and uses matchParentSize, so it darkens the whole
        // Box behind boxScope. Its message says "Take Out" for index 0 and "Eat-In" for any other
        // index.
        if (isDisable) {
            boxScope.run {
                Box(
                    modifier = Modifier.matchParentSize()
                        .background(Color.Black.copy(alpha = 0.4f)),
                    contentAlignment = Alignment.TopStart
                )
                {
                    Text(
                        "Sorry, ${item.product_short_name.toNonNullString()} is not available for ${if (selectedItemIndex.intValue == 0) "Take Out" else "Eat-In"}.",
                        modifier = Modifier.align(Alignment.Center).padding(10.dp),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
