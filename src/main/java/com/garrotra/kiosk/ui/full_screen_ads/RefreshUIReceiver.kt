package com.garrotra.kiosk.ui.full_screen_ads

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the "refresh_ui" broadcast that DynamicCanvas sends for the ad being shown and hands
 * its JSON ("ads_data_ui") to the view model, which makes it the screen's background.
 */
class RefreshUIReceiver(private val model: FullScreenAdsViewModel) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or a missing extra passes null on to the view model.
        model.onRefreshUI(intent?.getStringExtra("ads_data_ui"))
    }
}
