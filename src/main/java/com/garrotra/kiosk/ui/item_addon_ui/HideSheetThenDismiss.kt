package com.garrotra.kiosk.ui.item_addon_ui

import androidx.compose.material3.SheetState
import androidx.compose.material3.ExperimentalMaterial3Api

/** Waits for the sheet exit animation before the caller fully dismisses it. */
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideSheetThenDismiss(
    sheetState: SheetState,
    onDismiss: () -> Unit,
) {
    // hide() suspends until the exit animation ends, so onDismiss runs only after the sheet is
    // fully hidden.
    sheetState.hide()
    onDismiss()
}
