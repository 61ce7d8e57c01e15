/*
 * Wraps the add-on selection content in a full-width surface tinted with the menu's primary
 * colour, and passes every sheet, navigation and selection argument on unchanged. It holds no
 * state of its own: sheet dismissal, selection validity and the add-on list all come from the
 * caller.
 */
package com.garrotra.kiosk.ui.item_addon_ui

import android.content.Context

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.garrotra.kiosk.data.model.ProductAddon
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.utils.toComposeColor

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.ExperimentalMaterial3Api

/**
 * The opt-in is needed because SheetState is an experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AnimatedVisibilityScope.AddOnSelectionSurface(
    menuViewModel: MenuViewModel,
    scale: Float,
    scope: CoroutineScope,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    isValidSelection: State<Boolean>,
    isSingleSelection: Boolean,
    isLastAddon: Boolean,
    context: Context,
    navHostController: NavHostController,
    productAddonList: SnapshotStateList<ProductAddon>,
    isFromEdit: Boolean,
) {
    // Elevation scales with the layout factor, so a scale of 0.5 gives a 6 dp shadow.
    Surface(
        modifier = Modifier
            .fillMaxWidth(),
        color = menuViewModel.primaryColorCode.value.toComposeColor(),
        shadowElevation = 12.dp * scale,
    ) {
        // The trailing parentheses invoke what AddOnSelectionContent returns, so that result is
        // called at once as this surface's content.
        AddOnSelectionContent(
            scale = scale,
            scope = scope,
            sheetState = sheetState,
            onDismiss = onDismiss,
            menuViewModel = menuViewModel,
            isValidSelection = isValidSelection,
            isSingleSelection = isSingleSelection,
            isLastAddon = isLastAddon,
            context = context,
            navHostController = navHostController,
            productAddonList = productAddonList,
            isFromEdit = isFromEdit,
        )()
    }
}
