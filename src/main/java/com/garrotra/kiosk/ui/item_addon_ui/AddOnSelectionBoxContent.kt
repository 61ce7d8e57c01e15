/*
 * Lays out the add-on selection sheet: a tappable strip across the top tenth of the available
 * height calls onDismiss, and a white card with rounded top corners fills the rest. The
 * constructor values are passed unchanged, along with the design scale factor, to
 * AddOnSelectionCardBody, which draws inside the card. invoke needs a BoxWithConstraintsScope so
 * that maxHeight is known before layout.
 */
package com.garrotra.kiosk.ui.item_addon_ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.garrotra.kiosk.data.model.ProductAddon
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.utils.FigmaFrame
import com.garrotra.kiosk.ui.utils.WithDesignScale

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.ExperimentalMaterial3Api

/**
 * Holds no state of its own; every constructor value goes to AddOnSelectionCardBody, and only
 * onDismiss is also used directly, by the strip above the card.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class AddOnSelectionBoxContent(
    private val onDismiss: () -> Unit,
    private val menuViewModel: MenuViewModel,
    private val productAddonList: SnapshotStateList<ProductAddon>,
    private val shouldShowBottomBar: State<Boolean>,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val context: Context,
    private val showSaveButton: MutableState<Boolean>,
    private val isValidSelection: State<Boolean>,
    private val navHostController: NavHostController,
    private val isFromEdit: Boolean
) {

    @Composable
    operator fun invoke(p: androidx.compose.foundation.layout.BoxWithConstraintsScope) {
        // The gap is a tenth of the constraint height, so a maxHeight of 1920.dp gives a 192.dp
        // strip and the card gets what is left of the column.
        val spacerGap = p.maxHeight * 0.1f

        WithDesignScale {
            FigmaFrame(it) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Remembered so the same source survives recomposition; with indication =
                    // null, the dismiss tap shows no ripple.
                    val interactionSource = remember { MutableInteractionSource() }
                    // Tapping the empty gap above the sheet dismisses it
                    Spacer(
                        modifier = Modifier.height(spacerGap).clickable(interactionSource = interactionSource, indication = null) { onDismiss() }
                    )
                    // weight(1f) gives this box the column's remaining height after the spacer,
                    // and BottomCenter anchors the card to the bottom.
                    Box(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        contentAlignment = androidx.compose.ui.Alignment.BottomCenter
                    ) {
                        // The corner radius scales with the design factor, so a factor of 0.5
                        // gives 50.dp top corners; the bottom corners stay square.
                        Card(
                            modifier = Modifier.fillMaxSize(),
                            shape = RoundedCornerShape(topStart = (100f * it).dp, topEnd = (100f * it).dp, bottomStart = 0.dp, bottomEnd = 0.dp),
                            colors = CardDefaults.cardColors(
                                containerColor = Color.White
                            )
                        ) {
                            // Builds the card body with the same factor and constructor values,
                            // then invokes it with the Card's ColumnScope receiver.
                            AddOnSelectionCardBody(it, menuViewModel, productAddonList, shouldShowBottomBar, scope, sheetState, onDismiss, context, showSaveButton, isValidSelection, navHostController, isFromEdit)(this)
                        }
                    }
                }
            }
        }
    }
}
