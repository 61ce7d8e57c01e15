package com.garrotra.kiosk.ui.utils

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The screens' design frame (portrait kiosk), in design units: the sizes the screens multiply by the scale. */
const val DESIGN_WIDTH = 1080f
const val DESIGN_HEIGHT = 1920f

/**
 * Scale that fits the design frame into [maxWidth] x [maxHeight]: dp per design unit, e.g. 0.5 on a
 * 540 x 960 dp window, and the smaller of the two ratios when the window has another shape.
 */
fun designScale(maxWidth: Dp, maxHeight: Dp): Float =
    minOf(maxWidth.value / DESIGN_WIDTH, maxHeight.value / DESIGN_HEIGHT)

/** Fills the space it is given and hands [content] the design scale of that space. */
@Composable
fun WithDesignScale(content: @Composable (scale: Float) -> Unit) {
    // fillMaxSize makes the constraints the whole space given. Under unbounded height the height
    // ratio is infinite, so the width ratio alone sets the scale.
    BoxWithConstraints(Modifier.fillMaxSize()) {
        content(designScale(maxWidth, maxHeight))
    }
}

/** Lays [content] out in the design frame at [scale], centred in the space it is given. */
@Composable
fun FigmaFrame(scale: Float, content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The frame is exactly design size times scale. An 800 × 960 dp window gives scale
        // min(0.74, 0.5) = 0.5, a 540 × 960 dp frame, and 130 dp free on each side.
        Box(Modifier.size((DESIGN_WIDTH * scale).dp, (DESIGN_HEIGHT * scale).dp)) {
            content()
        }
    }
}
