/*
 * Holds a serializable add-on with per-channel prices, display colors, optional nested children
 * and selection state, whose identity rests on id alone.
 */
package com.garrotra.kiosk.data.model

import java.util.Objects
import kotlinx.serialization.Serializable

@Serializable
data class Addon(
    var id: String = "",
    var parent_id: String? = null,
    var sequence: Int = 0,
    var disabled: Boolean = false,
    var created_at: String? = null,
    var name: String? = null,
    var top_color: String? = null,
    var bottom_color: String? = null,
    var price: Float = 0f,
    var web_price: Float = 0f,
    var takeaway_price: Float = 0f,
    var delivery_price: Float = 0f,
    var waiting_price: Float = 0f,
    var quantity: Int = 0,
    var image_url: String? = null,
    var contain: Boolean = false,
    var children: ArrayList<Addon>? = ArrayList(),
    var selected: Boolean = false,
    var selected_price: Float = 0f,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Addon

        // Only id is compared, so add-ons differing in selected, quantity or prices still count as
        // equal.
        return id == other.id
    }

    override fun hashCode(): Int {
        // Hashes id alone to match equals, so changing id after adding to a hash set or map
        // strands the entry.
        return Objects.hash(id)
    }
}
