package com.garrotra.kiosk.ui.item_addon_ui

import androidx.compose.foundation.layout.WindowInsets

/**
 * Empty window insets for the add-on selection sheet, so no system bar
 * padding is applied to its content.
 */
internal fun addOnSelectionWindowInsets(): WindowInsets =
    WindowInsets(0, 0, 0, 0)
