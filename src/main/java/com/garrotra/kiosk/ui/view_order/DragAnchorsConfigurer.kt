/*
 * Fills in the draggable anchors for a swipe row. Center rests at 0, and both start anchors sit at
 * negative offsets.
 */
package com.garrotra.kiosk.ui.view_order

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.DraggableAnchorsConfig
import com.garrotra.kiosk.ui.utils.DragAnchors

@OptIn(ExperimentalFoundationApi::class)
internal class DragAnchorsConfigurer(
    private val halfSwipePx: Float,
    private val fullSwipePx: Float,
) : (DraggableAnchorsConfig<DragAnchors>) -> Unit {
    override fun invoke(config: DraggableAnchorsConfig<DragAnchors>) {
        config.run {
            // With halfSwipePx 50 and fullSwipePx 100, StartHalf lands at -50 and StartFull at
            // -100.
            DragAnchors.StartHalf at -halfSwipePx
            DragAnchors.StartFull at -fullSwipePx
            DragAnchors.Center at 0f
        }
    }

}
