package com.garrotra.kiosk.data.model

import kotlinx.serialization.Serializable

/**
 * Serialized fields use snake_case names; selected and isAlreadyRemoved default to false, so
 * payloads without them still decode. Only id lacks a default and must be present.
 */
@Serializable
data class ProductIngredient(
    var id: String,
    var product_id: String? = null,
    var ingredient_id: String? = null,
    var with: Boolean = false,
    var without: Boolean = false,
    var sequence: String? = null,
    var disabled: Boolean = false,
    var contain: Boolean = false,
    var created_at: String? = null,
    var ingredient_name: String? = null,
    var price: Float = 0.00f,
    var price_without: Float = 0.00f,
    var quantity: Int = 0,

    var selected: Boolean = false,
    var isAlreadyRemoved: Boolean = false
) {
    // id stays required when deserializing; this only gives an empty id for local use
    constructor() : this("")
}
