/*
 * Holds one ingredient entry of an order item as a mutable, serializable record: its identifiers,
 * name, price, total, quantity, and with/without flags.
 */
package com.garrotra.kiosk.data.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding fills any missing field with 0, null or false.
 */
@Serializable
data class OrderItemIngredient(
    var _id: Int = 0,
    var _order_item_id: Int = 0,
    var id: String? = null,
    var order_item_id: String? = null,
    var order_id: String? = null,
    var updater_id: String? = null,
    var product_ingredient_id: String? = null,
    var ingredient_id: String? = null,
    var ingredient_name: String? = null,
    var price: Float = 0f,
    var total: Float = 0f,
    var quantity: Int = 0,
    var with: Boolean = false,
    var without: Boolean = false
)
