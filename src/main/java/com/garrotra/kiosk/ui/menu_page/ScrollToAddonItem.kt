/*
 * Animates a lazy list to position, suspending until the scroll ends or is cancelled.
 */
package com.garrotra.kiosk.ui.menu_page

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToAddonItem(state: LazyListState, position: Int) {
    state.animateScrollToItem(position)
}
