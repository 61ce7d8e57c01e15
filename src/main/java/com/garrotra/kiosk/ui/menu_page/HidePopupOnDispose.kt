/*
 * Hides the menu popup when the owning DisposableEffect leaves composition.
 */
package com.garrotra.kiosk.ui.menu_page

import androidx.compose.runtime.DisposableEffectResult

class HidePopupOnDispose(
    private val menuViewModel: MenuViewModel
) : DisposableEffectResult {
    override fun dispose() {
        menuViewModel.hidePopup()
    }
}
