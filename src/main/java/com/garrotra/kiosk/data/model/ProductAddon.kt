/*
 * Holds one product-to-addon link as read by kotlinx.serialization, together with the selection
 * state kept on the same mutable object: the chosen quantity, the chosen order item addons, and
 * the navigation and expansion flags.
 */
package com.garrotra.kiosk.data.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that lacks any field. The selection
 * fields are not marked transient, so they belong to the serialized form too.
 */
@Serializable
data class ProductAddon(
    var id: String = "",
    var addon_id: String? = null,
    var product_id: String? = null,
    var parent_id: String? = null,
    var sequence: Int = 0,
    var min_quantity: Int = 0,
    var max_quantity: Int = 0,
    var disabled: Boolean = false,
    var created_at: String? = null,
    var image_url: String? = null,
    var contain: Boolean = false,
    var addon: Addon? = null,
    var selectedQuantity: Int = 0,
    var selectedOrderItemAddon: ArrayList<OrderItemAddon> = arrayListOf(),
    var isNavigateToNextScreen: Boolean = false,
    var isExpended: Boolean = false,
) {
    /**
     * Takes only the stored columns and resets the selection state. Each call creates its own new
     * empty list.
     */
    constructor(
        id: String,
        addon_id: String? = null,
        product_id: String? = null,
        parent_id: String? = null,
        sequence: Int = 0,
        min_quantity: Int = 0,
        max_quantity: Int = 0,
        disabled: Boolean = false,
        created_at: String? = null,
        image_url: String? = null,
        contain: Boolean = false,
    ) : this(
        id,
        addon_id,
        product_id,
        parent_id,
        sequence,
        min_quantity,
        max_quantity,
        disabled,
        created_at,
        image_url,
        contain,
        null,
        0,
        arrayListOf(),
        false,
        false,
    )
}
