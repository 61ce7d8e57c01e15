/*
 * Draws the add-on selection sheet: a tap-to-close handle, a scrolling block with the selected
 * product's image, name, optional description, price, a dismissible error banner and the add-on
 * pager, then a bottom bar that slides in and out with shouldShowBottomBar. Product fields come
 * from menuViewModel.selectedItemForAddon, while colour, error, tab and add-on position come from
 * other menuViewModel state. Each recomposition rewrites showSaveButton. With productAddon holding
 * 3 entries, index 2 counts as last, so the button shows there unless that entry in
 * productAddonList has max_quantity 1 or the bar is hidden.
 */
package com.garrotra.kiosk.ui.item_addon_ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.model.ProductAddon
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.gilroyMediumFont
import com.garrotra.kiosk.ui.theme.gilroySemiBoldBlackFont
import com.garrotra.kiosk.ui.theme._8F8F8A
import com.garrotra.kiosk.ui.theme.offWhite
import com.garrotra.kiosk.ui.utils.roundTo2DecimalPlaces
import com.garrotra.kiosk.ui.utils.toComposeColor
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.ExperimentalMaterial3Api

/**
 * Bottom-sheet body written as a class whose composable invoke takes the card's ColumnScope; all
 * state it reads comes in through the constructor.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class AddOnSelectionCardBody(
    private val scale: Float,
    private val menuViewModel: MenuViewModel,
    private val productAddonList: SnapshotStateList<ProductAddon>,
    private val shouldShowBottomBar: State<Boolean>,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
    private val context: Context,
    private val showSaveButton: MutableState<Boolean>,
    private val isValidSelection: State<Boolean>,
    private val navHostController: NavHostController,
    private val isFromEdit: Boolean
) {

    /**
     * Compose calls this with the sheet's ColumnScope, because weight is only available inside a
     * column. Nothing is remembered here apart from the scroll state. Every value is read from the
     * constructor's State objects or the view model on each recomposition, so changes to that
     * state redraw the body.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Close button at top
        Column(
            modifier = with(columnScope) {
                // Inside the caller's column, weight(1f) lets the body take all height left over
                // by siblings. The background is chained after the with block, so it applies to
                // the weighted area.
                Modifier
                    .fillMaxSize()
                    .weight(1f)
            }.background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This full-width wrapper gives the handle room to be centred with align(TopCenter),
            // whatever the handle's own width.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // Modifier order decides the layout. The bottom padding comes before the
                // background, so the 16dp gap sits outside the rounded shape. The padding after
                // clickable sits inside both the shape and the tap area. At scale 0.5 the 30dp
                // icon gets 50dp on each side and 6dp above and below, which gives a 130 by 42dp
                // target.
                Box(
                    modifier = Modifier
                        .padding(bottom = 16.dp * scale)
                        .background(
                            color = offWhite,
                            shape = RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomEnd = 25.dp * scale,
                                bottomStart = 25.dp * scale
                            )
                        )
                        .clickable {
                            // Hiding runs in the coroutine scope because hideSheetThenDismiss
                            // suspends for the sheet animation; onDismiss is handed along so
                            // dismissal follows the hide rather than racing it.
                            scope.launch { hideSheetThenDismiss(sheetState, onDismiss) }
                        }
                        .align(Alignment.TopCenter)
                        .padding(horizontal = 100.dp * scale, vertical = 12.dp * scale),
                    contentAlignment = Alignment.Center
                ) {
                    // The arrow is only a visual cue. Taps are handled by the enclosing Box, and
                    // any tap on the padded handle closes the sheet.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_down),
                        contentDescription = "Close",
                        modifier = Modifier.size(60.dp * scale),
                        tint = Color.Black
                    )
                }
            }

            // Scrollable content area (image + text info)
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 50.5f.dp * scale),
                horizontalAlignment = Alignment.Start
            ) {
                // Product Image
                Box(
                    modifier = Modifier.height(305.6f.dp * scale).width(406.95f.dp * scale)
                        .clip(RoundedCornerShape(20.dp * scale))
                        .align(Alignment.CenterHorizontally),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The model comes from toNonNullString on a possibly null image URL, so a
                    // missing product or URL is still passed to Coil. The placeholder shows while
                    // the image loads and again if loading fails. Crop fills the fixed 305.6 by
                    // 406.95dp clipped box at the cost of trimming the edges.
                    AsyncImage(
                        model = selectedItemForAddon()?.image_url.toNonNullString(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        placeholder = painterResource(id = R.drawable.ic_place_holder),
                        error = painterResource(id = R.drawable.ic_place_holder),
                        contentScale = ContentScale.Crop
                    )
                }
                // The gap between image and name scales with the rest of the layout. At scale 0.5
                // it is 10dp.
                Spacer(Modifier.height(20.dp * scale))
                // Product Name
                Text(
                    text = selectedItemForAddon()?.product_name ?: "",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Black,
                    fontSize = 64.sp * scale,
                    fontFamily = gilroySemiBoldBlackFont,
                    textAlign = TextAlign.Center
                )
                // This spacer is always placed, even when the description below is skipped for
                // being null or empty.
                Spacer(Modifier.height(15.dp * scale))
                
                // Product Description (Description from product_description)
                selectedItemForAddon()?.product_description?.takeIf { it.isNotEmpty() }?.let { description ->
                    Text(
                        text = description,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp * scale, vertical = 0.dp),
                        color = _8F8F8A,
                        fontSize = 32.sp * scale,
                        fontFamily = gilroyMediumFont,
                        textAlign = TextAlign.Center
                    )
                }
                // Because this spacer is unconditional too, a product with no description gets two
                // stacked 15dp gaps, 30dp at scale 1, between name and price. The price below
                // falls back to 0.00f when the item or its price is null.
                Spacer(Modifier.height(15.dp * scale))
                // Price
                Text(
                    text = "£" + (selectedItemForAddon()?.price ?: 0.00f).roundTo2DecimalPlaces(),
                    modifier = Modifier.fillMaxWidth(),
                    color = menuViewModel.primaryColorCode.value.toComposeColor(),
                    fontSize = 48.sp * scale,
                    fontFamily = gilroySemiBoldBlackFont,
                    textAlign = TextAlign.Center
                )
                // This larger gap separates the product details from the error banner or the
                // pager, whichever comes first.
                Spacer(Modifier.height(50.dp * scale))

                // Error Banner
                if(menuViewModel.isError.value == true) {
                    // The banner appears only when isError equals true, so a false or null value
                    // hides it. It uses the shop's primary colour, the same one used for the
                    // price.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = menuViewModel.primaryColorCode.value.toComposeColor(),
                                shape = RoundedCornerShape(12.dp * scale),
                            )
                            .padding(horizontal = 16.dp * scale, vertical = 12.dp * scale),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // weight(1f) makes the message take the width that the close icon leaves.
                        // Long messages wrap inside the row instead of pushing the icon out of
                        // view.
                        Text(
                            text = menuViewModel.errorMessage.value,
                            modifier = Modifier.weight(1f),
                            color = Color.White,
                            fontSize = 28.sp * scale,
                            fontFamily = gilroySemiBoldBlackFont
                        )
                        // The icon is the banner's only dismiss control. The banner stays until it
                        // is tapped or until isError is changed elsewhere.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = "Close",
                            modifier = Modifier
                                .size(32.dp * scale)
                                .clickable {
                                    // Setting isError to false hides the banner on the next
                                    // recomposition, because that state is read in the if above.
                                    menuViewModel.isError.value = false
                                    // The message is also cleared, so a stale text cannot reappear
                                    // if isError is set to true again without a new message.
                                    menuViewModel.errorMessage.value = ""
                                },
                            tint = Color.White
                        )
                    }
                    // This spacer sits inside the if, so the extra 20dp gap before the pager
                    // exists only while the banner is shown.
                    Spacer(Modifier.height(20.dp * scale))
                }

                // Tab Content
                if(menuViewModel.selectedTabIndex.intValue == 0) {
                    // The pager is drawn only when selectedTabIndex is 0; any other index leaves
                    // the area below the price empty. It receives the inner scrolling column's
                    // scope rather than the outer one, so any weight or alignment it uses relates
                    // to this column.
                    AddonPager(
                        columnScope = this,
                        scale = scale,
                        productAddonList = productAddonList,
                        menuViewModel = menuViewModel,
                        context = context
                    )
                }
            }

            // Determine if current addon requires only one selection (max_quantity == 1)
            val isSingleMax = productAddonList.getOrNull(menuViewModel.currentAddonIndex.intValue)?.max_quantity == 1
            // Show Save button on the last addon unless it requires only one selection, and only while the bottom bar is shown
            showSaveButton.value = !isSingleMax && menuViewModel.currentAddonIndex.intValue >= menuViewModel.productAddon.size - 1 && shouldShowBottomBar.value

            // Bottom action area with slide animations
            AnimatedVisibility(
                visible = shouldShowBottomBar.value,
                modifier = Modifier,
                enter = slideInVertically(
                    initialOffsetY = { it } // Slide in from bottom
                ),
                exit = slideOutVertically(
                    targetOffsetY = { it } // Slide out to bottom
                )
            ) {
                // isLastAddon repeats the same last-index test used for showSaveButton, so the two
                // stay in step only while both compare against productAddon.size.
                AddOnSelectionSurface(
                    scale = scale,
                    scope = scope,
                    menuViewModel = menuViewModel,
                    sheetState = sheetState,
                    onDismiss = onDismiss,
                    isValidSelection = isValidSelection,
                    isSingleSelection = isSingleMax,
                    isLastAddon = menuViewModel.currentAddonIndex.intValue >= menuViewModel.productAddon.size - 1,
                    context = context,
                    navHostController = navHostController,
                    productAddonList = productAddonList,
                    isFromEdit = isFromEdit
                )
            }
        }

    }

    /**
     * Each call reads menuViewModel.selectedItemForAddon again, so the image, name, description
     * and price are each looked up separately. A null item gives an empty name, no description and
     * a price of 0.
     */
    private fun selectedItemForAddon() = menuViewModel.selectedItemForAddon
}
