package com.garrotra.kiosk.ui.item_addon_ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.garrotra.kiosk.base.BaseBottomSheetDialog
import com.garrotra.kiosk.ui.menu_page.MenuViewModel

/**
 * The add-on sheet of the item picked for add-ons (the "AddOnSelectionScreen" event): loads the
 * product's add-on groups and ingredients and shows them step by step. isEdit turns the last
 * step's label into "Save".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddOnSelectionScreen(
    isEdit: Boolean,
    navController: NavHostController,
    model: MenuViewModel,
    onScan: () -> Unit,
    onDismiss: () -> Unit
) {
    // skipPartiallyExpanded makes the sheet open fully, with no half-height resting state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val showSaveButton = remember { mutableStateOf(false) }
    val shouldShowBottomBar = remember { mutableStateOf(true) }
    // A refused step shows its error; the button waits until a change of the selection clears it.
    val isValidSelection = remember { derivedStateOf { !model.isError.value } }

    // Keyed on Unit, so both fetches run once each time the sheet enters composition, not on each
    // recomposition. Reopening the sheet fetches again.
    LaunchedEffect(Unit) {
        model.fetchProductAddon()
        model.fetchProductIngredients()
    }

    BaseBottomSheetDialog(onDismiss = onDismiss, state = sheetState) {
        BoxWithConstraints {
            // The content object is invoked with this BoxWithConstraintsScope, so it can read the
            // sheet's measured constraints.
            AddOnSelectionBoxContent(
                onDismiss, model, model.productAddon, shouldShowBottomBar, scope, sheetState, context,
                showSaveButton, isValidSelection, navController, isEdit
            )(this)
        }
    }
}
