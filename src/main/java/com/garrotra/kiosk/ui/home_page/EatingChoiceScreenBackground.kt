/*
 * Draws the home page's top background image inside a caller's Box, sized and placed from one
 * scale factor. The class keeps the view model and scale, and calling it with a BoxScope builds a
 * Coil request for the view model's current top background image and lays it out.
 */
package com.garrotra.kiosk.ui.home_page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest

internal class EatingChoiceScreenBackground(private val homePageViewModel: HomePageViewModel,private val scale: Float) {
    // Cached top background image, anchored top-start and shifted up by the scaled offset
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        val context = LocalContext.current
        // The image source is read from topBackgroundImage.value during composition. Memory and
        // disk caching are both enabled, and crossfade fades the image in once it loads.
        val imageRequest: ImageRequest = ImageRequest.Builder(context).data(homePageViewModel.topBackgroundImage.value).memoryCachePolicy( CachePolicy.ENABLED).diskCachePolicy( CachePolicy.ENABLED).crossfade(true).build()
        // For example, with scale 0.5 the box is about 786 by 663 dp and is drawn about 344 dp
        // higher. Crop fills that box and trims the overflow, and offset moves the drawing without
        // changing the measured size.
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = with(boxScope) { Modifier.align(Alignment.TopStart) }
                .width( (1572.06f * scale).dp)
                .height( (1325.71f * scale).dp)
                .background( Color.Transparent)
                .offset(y = ((-688.25f * scale).dp))
        )
    }

}
