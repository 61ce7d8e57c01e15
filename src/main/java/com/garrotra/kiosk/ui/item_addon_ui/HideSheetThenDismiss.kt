package com.garrotra.kiosk.ui.item_addon_ui

import androidx.compose.material3.SheetState

/** Waits for the sheet exit animation before the caller fully dismisses it. */
internal suspend fun hideSheetThenDismiss(
    sheetState: SheetState,
    onDismiss: () -> Unit,
) {
    // hide() suspends until the exit animation ends, so onDismiss runs only after the sheet is
    // fully hidden.
    sheetState.hide()
    onDismiss()
}
