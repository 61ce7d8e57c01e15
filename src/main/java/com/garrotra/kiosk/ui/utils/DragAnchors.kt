package com.garrotra.kiosk.ui.utils

/**
 * Rest and swipe positions of a draggable row (AnchoredDraggableState): Center is rest, Start/End the
 * positions past either edge, StartHalf/StartFull the half and full leftward swipe.
 */
enum class DragAnchors {
    Start,
    Center,
    End,
    StartHalf,
    StartFull,
}
