/*
 * Halves its input, so 200f becomes 100f.
 */
package com.garrotra.kiosk.ui.view_order

internal object HalfSwipeScale : (Float) -> Float {
    override fun invoke(value: Float): Float = value * 0.5f
}
