/*
 * Gives the swipe threshold as 100dp converted to pixels; at density 2.75 that is 275f.
 */
package com.garrotra.kiosk.ui.view_order

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal class SwipeThresholdPx(
    private val density: Density,
) : (() -> Float) {
    override fun invoke(): Float = with(density) { 100.dp.toPx() }
}
