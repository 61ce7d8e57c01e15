/*
 * Holds one category record decoded from JSON, with a nested children list of further categories
 * that forms a tree alongside the parent_id links.
 */
package com.garrotra.kiosk.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The is_ key renames are Gson annotations, so only Gson applies them. Every field has a default,
 * so missing keys decode to an empty id, false, zero or null.
 */
@Serializable
data class Category(
     var id: String = "",
     var parent_id: String? = null,
     var name: String? = null,
     var description: String? = null,
     var disabled: Boolean = false,
     @SerializedName("is_dinein")
     var i_dinein: Boolean = false,
     @SerializedName("is_delivery")
     var i_delivery: Boolean = false,
     @SerializedName("is_collection")
     var i_collection: Boolean = false,
     @SerializedName("is_banquet")
     var i_banquet: Boolean = false,
     var sequence: Int = 0,
     var top_color: String? = null,
     var image_url: String? = null,
     var bottom_color: String? = null,
     var font_color: String? = null,
     var print_block_id: String? = null,
     var product_count: Int = 0,
     var children: ArrayList<Category>? = null
)
