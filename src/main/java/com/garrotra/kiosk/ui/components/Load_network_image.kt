/*
 * Shows an image loaded from a URL with Coil. A request is built from the composition's context
 * with a placeholder drawable, an error drawable and a crossfade, and is optionally
 * circle-cropped. AsyncImage then draws it.
 */
package com.garrotra.kiosk.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.garrotra.kiosk.R

@Composable
fun LoadNetworkImage(
    url: String,
    modifier: Modifier = Modifier,
    placeholder: Int = R.drawable.ic_placeholder_img, // shown while loading
    error: Int = R.drawable.ic_placeholder_img,      // shown on failure
    color: Color = Color.Gray,
    circle: Boolean = false                          // crop to circle
) {
    val context = LocalContext.current
    val imageRequest = ImageRequest.Builder(context)
        .data(url)
        .placeholder(placeholder)
        .error(error)
        .crossfade(true)
        .apply {
            // The apply block adds the circle crop only when asked, so the builder chain continues
            // unchanged either way.
            if (circle) transformations(CircleCropTransformation())
        }
        .build()

    // FillWidth scales the image to the modifier's width and keeps its aspect ratio, so the image
    // decides the height.
    AsyncImage(
        model = imageRequest,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.FillWidth,
    )
}
