/*
 * Events for the pull-data screen; its only event carries a navigation route.
 */
package com.garrotra.kiosk.data.state

sealed class PullDataEvent {

    data class OnNextScreen(val route: String) : PullDataEvent()
}
