/*
 * Runs onSuccess once, straight away, in the caller's coroutine.
 */
package com.garrotra.kiosk.ui.menu_page

internal suspend fun saveOrderItemSuccess(onSuccess: () -> Unit) {
    onSuccess()
}
