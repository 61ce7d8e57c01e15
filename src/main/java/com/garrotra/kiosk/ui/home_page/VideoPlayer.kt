/*
 * Plays a video from a URL in a loop with no controls, filling its available space. An ExoPlayer
 * is remembered across recompositions and shown through a PlayerView inside AndroidView. It is
 * released when the composable leaves composition.
 */
package com.garrotra.kiosk.ui.home_page

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

@Composable
fun VideoPlayer(url: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
// Create ExoPlayer instance
    val player = remember {
        // remember has no key, so the player keeps the media item from the url given at first
        // composition.
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(Uri.parse(url)))
            prepare()
            // Playback starts as soon as the player is prepared, and REPEAT_MODE_ALL restarts the
            // item at its end.
            playWhenReady = true
            repeatMode = Player.REPEAT_MODE_ALL
        }
    }
    AndroidView(
        factory = {
            PlayerView(it).apply {
                this.player = player
                useController = false
                // Zoom keeps the video's aspect ratio and crops its edges to fill the view.
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            }
        },
        modifier = modifier.fillMaxSize()
    )
    // Keying on Unit runs the effect once. The player is released only when the composable leaves
    // composition, and it must not be used after that.
    DisposableEffect(Unit) {
        onDispose {
            player.release()
        }
    }
}
