/*
 * Supplies a composable lambda with an empty body, so invoking it emits no UI.
 */
package com.garrotra.kiosk.ui.register_device

import androidx.compose.runtime.Composable

object RegisterDeviceEmptyContent {
    val content: @Composable () -> Unit = {}
}
