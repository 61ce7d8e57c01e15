/*
 * Counts a shared seconds value down by one each second until it reaches zero, mutating the
 * caller's state in place.
 */
package com.garrotra.kiosk.ui.order_success_page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

@Composable
fun CountdownRemainingSeconds(remainingSeconds: MutableIntState) {
    LaunchedEffect(Unit) {
        // A start value of 0 or below skips the loop, and it stops at 0 because it is checked
        // before each decrement.
        while (remainingSeconds.intValue > 0) {
            delay(1000)
            remainingSeconds.intValue--
        }
    }
}
