/*
 * Holds one add-on on an order item: integer _id keys, nullable string ids, price, total, quantity
 * and an optional nested Addon.
 */
package com.garrotra.kiosk.data.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input with any field missing;
 * total is stored as given, not computed here.
 */
@Serializable
data class OrderItemAddon(
    var _id: Int = 0,
    var _order_item_id: Int = 0,
    var id: String? = null,
    var order_item_id: String? = null,
    var order_id: String? = null,
    var updater_id: String? = null,
    var addon_id: String? = null,
    var addon_name: String? = null,
    var special_instruction: String? = null,
    var price: Float = 0f,
    var total: Float = 0f,
    var quantity: Int = 0,
    var addon: Addon? = null,
    var isParentAddon: Boolean = false
)
