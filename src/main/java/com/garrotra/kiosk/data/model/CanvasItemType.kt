/*
 * Holds one media entry of a canvas item, mapping the JSON keys file_type, image_url, text_banner
 * and three colour keys onto shorter property names.
 */
package com.garrotra.kiosk.data.model

import com.google.gson.annotations.SerializedName

/**
 * type is required and is the only var; durationSeconds defaults to 3 and is read from a key of
 * the same name.
 */
data class CanvasItemType(
    @SerializedName("file_type")
    var type: String,
    @SerializedName("image_url")
    val url: String? = null,
    @SerializedName("text_banner")
    val text: String? = null,
    @SerializedName("main_screen_bg_color")
    val background_color: String? = null,
    @SerializedName("order_now_bg_color")
    val order_bg_color: String? = null,
    @SerializedName("order_now_text_color")
    val order_text_color: String? = null,
    val durationSeconds: Int = 3
)
