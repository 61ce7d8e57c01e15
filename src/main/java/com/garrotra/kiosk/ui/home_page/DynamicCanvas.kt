/*
 * Draws a list of canvas items inside a full-size box, placing and sizing each one by percentages
 * of the box's pixel constraints. Each item keeps its own slide index, which a timed loop advances
 * through the item's types, and AnimatedContent cross-fades between them. The current type is
 * drawn as an image, video, text or placeholder panel according to its type string. When used from
 * the full-ads screen, each composition of a slide also sends that item, narrowed to the shown
 * type, as JSON both to onUpdate and as a "refresh_ui" local broadcast.
 */
package com.garrotra.kiosk.ui.home_page

import android.content.Intent
import android.util.Log

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size

import com.google.gson.Gson
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.model.CanvasItem
import com.garrotra.kiosk.ui.utils.toNonNullString

import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

import kotlin.collections.getOrNull
import androidx.compose.animation.ExperimentalAnimationApi

/**
 * Each item cycles its types every durationOfSlide seconds and fades between them over 350 ms.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun DynamicCanvas(
    items: List<CanvasItem>,
    onUpdate: (String) -> Unit = {},
    durationOfSlide: Int,
    modifier: Modifier = Modifier,
    isFromFullAdsScreen: Boolean = false
) {
    // An empty list returns before any layout, so nothing is drawn and nothing is sent to onUpdate
    // or broadcast.
    if (items.isEmpty()) return

    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize(),
    ) {
        // Constraints are in pixels, so the percentage maths below yields pixel values that are
        // later turned back into dp.
        val canvasWidth = constraints.maxWidth.toFloat()
        val canvasHeight = constraints.maxHeight.toFloat()
        val density = LocalDensity.current
        val context = LocalContext.current

        // This LaunchedEffect is keyed on Unit, so it logs an item's percentages once when it
        // enters composition and not again when that item's values change.
        items.forEach { item ->
            LaunchedEffect(Unit) {
                Log.e(
                    "TAG", "DynamicCanvas: \n " +
                            "xPercent -> ${item.xPercent} " +
                            " \n yPercent -> ${item.yPercent} " +
                            "\n heightPercent ${item.heightPercent} " +
                            "\n widthPercent -> ${item.widthPercent}"
                )
            }
            // Keying by id ties the remembered index and the cycling effect to the item rather
            // than its list position, so reordering items keeps each one's current slide.
            key(item.id) {
                // The index restarts at 0 whenever the item's id changes.
                var currentIndex by remember(item.id) { mutableIntStateOf(0) }

                // Cycles through the item's types, one slide per duration
                LaunchedEffect(item.id, item.types) {
                    // With zero or one type the loop never starts and the index stays 0; for an
                    // empty list, getOrNull(0) gives null and the gray box is shown.
                    if (item.types.size > 1) {
                        while (true) {
                            delay(durationOfSlide * 1000L)
                            // delay returns at once for a non-positive durationOfSlide, so yield
                            // is what still gives this loop a suspension point.
                            yield()
                            // The modulo wraps the index: with 3 types and durationOfSlide 5 it
                            // goes 0, 1, 2, 0 every 5000 ms.
                            currentIndex = (currentIndex + 1) % item.types.size
                        }
                    }
                }

                // Calculate pixel position and size based on percentages
                val xPos = (item.xPercent.coerceIn(0f, 100f) / 100f) * canvasWidth
                // Percentages are clamped to 0..100 first: yPercent 25 on a 1920 px canvas gives
                // 480 px, and yPercent 150 clamps to 100, putting the item at the bottom edge.
                val yPos = (item.yPercent.coerceIn(0f, 100f) / 100f) * canvasHeight
                val widthPx = (item.widthPercent.coerceIn(0f, 100f) / 100f) * canvasWidth
                val heightPx = (item.heightPercent.coerceIn(0f, 100f) / 100f) * canvasHeight

                // The density scope provides Int.toDp for the pixel values below.
                with(density) {
                    // The offset is measured from the canvas's top-left corner, and each pixel
                    // value is truncated to Int before it is turned into dp.
                    Box(
                        modifier = Modifier
                            .offset(
                                x = xPos.toInt().toDp(),
                                y = yPos.toInt().toDp()

                            )
                            .width(widthPx.toInt().toDp())
                            .height(heightPx.toInt().toDp()),
                    ) {
                        // Only a change to currentIndex starts a fade, and the old and new slides
                        // fade out and in over the same 350 ms.
                        AnimatedContent(
                            targetState = currentIndex,
                            transitionSpec = {
                                fadeIn(animationSpec = tween(350)) with
                                        fadeOut(animationSpec = tween(350))
                            }, label = "CanvasItem_${item.id}"
                        ) { index ->
                            val canvasType = item.types.getOrNull(index)
                            // getOrNull also covers an index left out of range when the types list
                            // is replaced with a shorter one, because the index is not reset then.
                            if (canvasType == null) {
                                Box(modifier = Modifier
                                    .fillMaxSize()
                                    .background(Color.LightGray))
                            } else {
                                // This writes "image" into the shared type object itself, so later
                                // compositions and the JSON sent below both carry "image".
                                if (canvasType.type.toNonNullString()
                                        .isEmpty()
                                ) canvasType.type = "image"
                                // This block runs inside composition, so it sends again each time
                                // this slide's content recomposes, not just once per slide change.
                                if (isFromFullAdsScreen) {
                                    // The copy carries only the type on show, so a listener
                                    // receives a single-type item.
                                    onUpdate(Gson().toJson(item.copy(types = listOf(canvasType))))
                                    LocalBroadcastManager.getInstance(MyApplication.ourInstance).sendBroadcast(
                                        Intent(
                                            "refresh_ui"
                                        ).apply {
                                            putExtra(
                                                "ads_data_ui",
                                                Gson().toJson(item.copy(types = listOf(canvasType)))
                                            )

                                        })
                                }
                                // Matching is done on the lowercased type, so "Image" and "IMAGE"
                                // take the image branch.
                                when (canvasType.type.lowercase()) {
                                    "image" -> {
                                        // Item width and height in pixels
                                        val canvasWidthPx = widthPx.toInt()
                                        // Image loading is sized to the item's pixel box, for
                                        // example 540 by 300 px for 50% by 25% of a 1080 by 1200
                                        // canvas.
                                        val canvasHeightPx = heightPx.toInt()

                                        // With null placeholder and error painters, nothing is
                                        // drawn while loading or after a failure, and FillBounds
                                        // stretches the image to the box without keeping its
                                        // aspect ratio.
                                        AsyncImage(
                                            model = ImageRequest.Builder(context)
                                                .data(canvasType.url)
                                                .size(Size(canvasWidthPx, canvasHeightPx)) // adjust this to match your canvas or design size
                                                .build(),
                                            contentDescription = canvasType.text ?: "image",
                                            modifier = Modifier
                                                .fillMaxSize()
                                                .clip(RoundedCornerShape(10.dp)),
                                            placeholder = painterResourceOrNull(),
                                            error = painterResourceOrNull(),
                                            contentScale = ContentScale.FillBounds
                                        )

                                    }


                                    "video" -> {
                                        // VideoPlayer is the app's own player composable
                                        VideoPlayer(
                                            url = canvasType.url ?: "",
                                            modifier = Modifier.fillMaxSize()
                                        )
                                    }

                                    "text" -> {
                                        // Text slides are centred on a white panel with 8 dp
                                        // padding.
                                        Box(
                                            modifier = Modifier
                                                .fillMaxSize()
                                                .background(Color.White)
                                                .padding(8.dp),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            // Text beyond five lines is cut off with an ellipsis.
                                            Text(
                                                text = canvasType.text ?: "",
                                                color = Color.Black,
                                                fontSize = 14.sp, textAlign = TextAlign.Center,
                                                overflow = TextOverflow.Ellipsis,
                                                maxLines = 5
                                            )
                                        }
                                    }

                                    else -> {

                                        // Any type string other than image, video or text shows
                                        // this magenta "Unknown type" panel instead of failing.
                                        Box(
                                            modifier = Modifier
                                                .fillMaxSize()
                                                .background(Color.Magenta),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Text(
                                                text = "Unknown type", color = Color.White
                                            )
                                        }
                                    }
                                }
                            }
                        }

                    }

                }
            }
        }
    }
}

/**
 * Always returns null, which is why the images above have no placeholder or error picture.
 */
@Composable
private fun painterResourceOrNull(): Painter? {
    // You can replace this with real @DrawableRes fallback logic if needed
    return null
}
