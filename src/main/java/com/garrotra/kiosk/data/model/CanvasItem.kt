/*
 * Describes one element placed on a canvas, with position and size as values named as percentages
 * that Gson reads from the position_x, position_y, width and height keys.
 */
package com.garrotra.kiosk.data.model

import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; each instance built
 * without an id gets its own random UUID string.
 */
data class CanvasItem(
    val id: String = UUID.randomUUID().toString(),
    @SerializedName("position_x") val xPercent: Float = 0f,
    @SerializedName("position_y") val yPercent: Float = 0f,
    @SerializedName("width") val widthPercent: Float = 0f,
    @SerializedName("height") val heightPercent: Float = 0f,
    val add_type: String? = null,
    val disabled: Boolean = false,
    @SerializedName("images")
    val types: List<CanvasItemType> = arrayListOf()
)
