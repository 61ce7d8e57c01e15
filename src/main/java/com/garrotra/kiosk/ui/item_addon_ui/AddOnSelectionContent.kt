/*
 * Draws the bottom action bar of the add-on selection sheet: a cancel button, the running order
 * total, a quantity stepper and a primary button that either moves to the next add-on or saves the
 * order item. AddOnSelectionContent takes all its dependencies in its constructor and renders
 * through its invoke operator, so callers call an instance like a composable function. Prices,
 * quantities and colours are read during composition from MenuViewModel state and
 * productAddonList, and every action is handed back to the view model. Every dp and sp size is
 * multiplied by scale.
 */
package com.garrotra.kiosk.ui.item_addon_ui

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.model.ProductAddon
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.gilroyBoldBlackFont
import com.garrotra.kiosk.ui.theme.gilroySemiBoldBlackFont
import com.garrotra.kiosk.ui.theme.red860014
import com.garrotra.kiosk.ui.utils.toComposeColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.ExperimentalMaterial3Api

/**
 * isSingleSelection, isLastAddon and isFromEdit are plain values fixed for this instance and
 * choose the primary button's action and label. isValidSelection is a State, so reading its value
 * during composition lets the button's enabled flag follow it on recomposition.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class AddOnSelectionContent(
    private val scale: Float,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
    private val menuViewModel: MenuViewModel,
    private val isValidSelection: State<Boolean>,
    private val isSingleSelection: Boolean,
    private val isLastAddon: Boolean,
    private val context: Context,
    private val navHostController: NavHostController,
    private val productAddonList: SnapshotStateList<ProductAddon>,
    private val isFromEdit: Boolean
) {
    /**
     * Being an operator, it lets a caller write AddOnSelectionContent(...)() inside a composable
     * scope. It has no parameters and uses only the constructor fields.
     */
    @Composable
    operator fun invoke() {
        // With SpaceBetween, the four children (cancel, total, stepper, primary button) are spread
        // across the full width, with the cancel button at the left edge and the primary button at
        // the right.
        Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp * scale, vertical = 20.dp * scale),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        OutlinedButton(
            onClick = {
                scope.launch {
                    // hideSheetThenDismiss is launched in scope rather than called inline, so it
                    // runs as a coroutine outside the click handler with this sheet state and
                    // callback.
                    hideSheetThenDismiss(sheetState, onDismiss)
                }
            },
            modifier = Modifier.defaultMinSize(
                minWidth = 200.dp * scale,
                minHeight = 80.dp * scale
            ),
            shape = RoundedCornerShape(16.dp * scale),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = Color.Transparent,
                contentColor = Color.White
            ),
            border = BorderStroke(3.dp * scale, Color.White),
            content = { CancelButtonLabel(scale) }
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp * scale),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each product addon's addon children are flattened into one list, and each child's
            // quantity times price is added up as a Double. A null addon or children list adds
            // nothing. For example, children with quantity 2 at 0.50 and quantity 1 at 1.00 give
            // 2.00.
            val totalAddons = productAddonList.flatMap { it.addon?.children.orEmpty() }
                .sumOf { (it.quantity * it.price).toDouble() }
            // When no item is selected the base price falls back to 0f, so the total is then made
            // up of add-on prices only. The Float price is widened to Double when added to the
            // add-on sum.
            val base = (menuViewModel.selectedItemForAddon?.price ?: 0f) + totalAddons
            val itemsQty = menuViewModel.itemQuantity.intValue
            // The whole unit price, add-ons included, is multiplied by the item count. Continuing
            // the example, a 5.00 item gives 7.00 per unit, and 3 units give 21.00.
            val totalAmount = base * itemsQty
                Column(
                    modifier = Modifier.height(80.dp * scale),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // String.format with "%.2f" rounds to two decimals, so 21.0 shows as 21.00
                    // after the currency sign.
                    Text(
                        text = "Total: \u00A3${String.format("%.2f", totalAmount)}",
                        color = Color.White,
                        fontSize = 28.sp * scale,
                        fontFamily = gilroyBoldBlackFont
                    )
                }
            }

            // Look up the selected product addon and its selected sub addon
            val productAddon = menuViewModel.productAddon.find { it.id == menuViewModel.selectedProductAddon.value?.id }

            val subAddon = menuViewModel.productAddon.find { it.id == menuViewModel.selectedProductAddon.value?.id }
                ?.addon?.children?.find { it.id == menuViewModel.selectedSubAddon.value?.id }
            val itemQuantity = menuViewModel.itemQuantity.intValue
            Row(
                modifier = Modifier
                    .height(80.dp * scale)
                    .width(176.17f.dp * scale)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(12.dp * scale)
                    )
                    .padding(horizontal = 16.6f.dp * scale, vertical = 8.dp * scale),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // At a quantity of 1 the decrease control shows the delete icon instead of the
                // remove icon, since a further decrease is presented as removing the item.
                Icon(
                    painter = if (itemQuantity == 1) painterResource(R.drawable.ic_delete) else painterResource(
                        R.drawable.ic_remove
                    ),
                    contentDescription = "Decrease",
                    modifier = Modifier
                        .size(30.45f.dp * scale)
                        .clickable {
                            // The lambda passed here is a callback. Only when the view model
                            // invokes it are the sheet hidden and onDismiss called, through a
                            // coroutine in scope. Whether it runs depends on
                            // removeItemQuantityFromAddon.
                            menuViewModel.removeItemQuantityFromAddon {
                                scope.launch {
                                    hideSheetThenDismiss(sheetState, onDismiss)
                                }
                            }
                        },
                    tint = menuViewModel.primaryColorCode.value.toComposeColor()
                )

                Box(contentAlignment = Alignment.BottomCenter) {
                    // includeFontPadding = false removes Android's extra font padding. Together
                    // with the bottom alignment, the 2dp offset and the small baseline shift, this
                    // controls where the number sits vertically in the 80dp row.
                    Text(
                        text = itemQuantity.toString(),
                        modifier = Modifier
                            .offset(y = 2.dp * scale)
                            .padding(horizontal = 8.dp * scale),
                        color = menuViewModel.primaryColorCode.value.toComposeColor(),
                        fontSize = 36.32f.sp * scale,
                        fontFamily = gilroySemiBoldBlackFont,
                        textAlign = TextAlign.Center,
                        lineHeight = 32.30f.sp * scale,
                        style = TextStyle(
                            baselineShift = BaselineShift(0.08f),
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        )
                    )
                }

                Icon(
                    painter = painterResource(R.drawable.ic_add),
                    contentDescription = "Increase",
                    modifier = Modifier
                        .size(36.dp * scale)
                        .clickable {
                            // The view model changes itemQuantity. Because itemQuantity is read
                            // during composition, the number, the decrease icon and the total all
                            // update on the next recomposition.
                            menuViewModel.addItemQuantityFromAddon()
                        },
                    tint = menuViewModel.primaryColorCode.value.toComposeColor()
                )
            }
            Button(
                onClick = {

                    when {
                        // The order of these cases matters. This case must come before the plain
                        // isLastAddon case, which would also match a single-selection last add-on
                        // and so would otherwise catch it.
                        isSingleSelection && isLastAddon -> {
                            if (menuViewModel.validateProductAddon(context)) {
                                menuViewModel.saveOrderItem(navHostController = navHostController) {
                                    menuViewModel.updateOrderRefreshUI()
                                    // This case passes 1 as the first argument, while the next
                                    // case leaves that parameter at its default. Both cases pass
                                    // isFromAddonDismiss = true.
                                    menuViewModel.onItemAdded(
                                        1,
                                        isFromAddonDismiss = true
                                    )
                                    // onDismiss is called only inside saveOrderItem's completion
                                    // callback, after the UI refresh and onItemAdded. Here the
                                    // sheet is not first hidden through hideSheetThenDismiss,
                                    // unlike the cancel path.
                                    onDismiss()
                                }
                            }
                        }

                        isLastAddon -> {
                            if (menuViewModel.validateProductAddon(context)) {
                                menuViewModel.saveOrderItem(navHostController = navHostController) {
                                    menuViewModel.updateOrderRefreshUI()
                                    menuViewModel.onItemAdded(
                                        isFromAddonDismiss = true
                                    )
                                    onDismiss()
                                }
                            }
                        }

                        else -> {
                            // The next add-on is opened only when checkValidationForNext passes.
                            // The current index is passed to nextAddonIndex, which decides the
                            // next step.
                            if (menuViewModel.checkValidationForNext(context)) {
                                menuViewModel.nextAddonIndex(menuViewModel.currentAddonIndex.intValue)
                            }
                        }
                    }
                },
                modifier = Modifier.defaultMinSize(
                    minWidth = 280.dp * scale,
                    minHeight = 80.dp * scale
                ),
                enabled = isValidSelection.value,
                shape = RoundedCornerShape(16.dp * scale),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = menuViewModel.primaryColorCode.value.toComposeColor(),
                    disabledContainerColor = menuViewModel.secondaryColorCode.value.toComposeColor("#C50723"),
                    disabledContentColor = red860014
                ),
                content = {
                    AddOnSelectionButtonLabel(
                        isSingleSelection = isSingleSelection,
                        isLastAddon = isLastAddon, isFromEdit = isFromEdit, scale = scale,
                    )
                }
            )
        }
    }
}
