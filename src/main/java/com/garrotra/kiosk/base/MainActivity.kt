/*
 * Hosts the app's Compose navigation in a single activity drawn edge to edge on white, with
 * padding for the system bars. onCreate hides the navigation bar and shows the status bar. Each
 * time the window gains focus the status bar is hidden again, and a swipe brings hidden bars back
 * only for a while. attachBaseContext shrinks the font scale before resources are used, and
 * shrinks it more on narrow screens.
 */
package com.garrotra.kiosk.base

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.garrotra.kiosk.navigation.AppNavHost
import com.garrotra.kiosk.ui.theme.white
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the window draw behind the system bars, and systemBarsPadding below keeps the
        // column's content clear of any bar that is showing.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
// Hide only the navigation bar
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())

// Light status bar icons
        windowInsetsController.isAppearanceLightStatusBars = false

// Show status bar
        windowInsetsController.show(WindowInsetsCompat.Type.statusBars())

// Hidden bars reappear temporarily on swipe
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        enableEdgeToEdge()
        setContent {
            Column (
                modifier = Modifier.fillMaxSize().background(white).systemBarsPadding()) {
                AppNavHost()

            }

        }
    }
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // This runs on every focus gain, so the status bar shown in onCreate ends up hidden
            // once the window has focus.
            hideStatusBar()
        }
    }

    private fun hideStatusBar() {
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
    override fun attachBaseContext(newBase: Context?) {
        // Screens under 375dp wide get a 0.65 scale and wider ones get 0.9. For example, on a
        // 360dp-wide screen 16sp text renders at about 10.4sp.
        if (newBase!!.resources!!.configuration.screenWidthDp < 375) {
            newBase.resources?.configuration?.fontScale = 0.65f
        } else {
            newBase.resources?.configuration?.fontScale = 0.9f
        }
        // The font scale is changed before super, so the activity's base context is attached with
        // the reduced scale.
        super.attachBaseContext(newBase)
    }
}
