/*
 * Holds the idle clock as Compose state: interactions stamp the current time only while enabled,
 * and isTimedOut compares the elapsed time against timeoutMillis.
 */
package com.garrotra.kiosk.ui.inactivity_timer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class InactivityController(
    val timeoutMillis: Long = 2 * 60 * 1000L // 2 minutes default
) {
    var lastInteractionTime by mutableLongStateOf(System.currentTimeMillis())

    var isEnabled by mutableStateOf(true)

    fun onUserInteraction() {
        if (isEnabled) {
            lastInteractionTime = System.currentTimeMillis()
        }
    }

    /**
     * With the default, this is true only once more than 120000 ms have passed since the last
     * stamp; while disabled, it is always false.
     */
    fun isTimedOut(): Boolean =
        isEnabled && (System.currentTimeMillis() - lastInteractionTime) > timeoutMillis
}
