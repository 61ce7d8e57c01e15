/*
 * Holds one menu product as decoded from JSON: its names, colours, preparation locations, image
 * links, per-channel prices, flags, addons and ingredients, plus selected, total and addon prices
 * and a quantity. Every property is a mutable var with a default, so a partial payload still
 * builds an object. Equality and hashing use only id, so list and set lookups match products by id
 * alone.
 */
package com.garrotra.kiosk.data.model

import com.google.gson.annotations.SerializedName
import java.util.Objects
import kotlinx.serialization.Serializable

/**
 * Gson reads the is_banquet, is_collection, is_delivery and is_dinein keys into the i_ properties;
 * kotlinx.serialization ignores Gson annotations and uses the property names.
 */
@Serializable
data class Product(
    var id: String = "",
    var name: String?= null,
    var short_name: String?= null,
    var description: String?= null,
    var category_id: String?= null,
    var top_color: String?= null,
    var bottom_color: String?= null,
    var preparation_location_id: String?= null,
    var collection_preparation_location_id: String?= null,
    var delivery_preparation_location_id: String?= null,
    var banquet_preparation_location_id: String?= null,
    var image: String?= null,
    var image_url: String?= null,
    var thumb_url: String?= null,
    var barcode: String?= null,
    var price: Float = 0f,
    var web_price: Float = 0f,
    var delivery_price: Float = 0f,
    var takeaway_price: Float = 0f,
    var waiting_price: Float = 0f,
    var favourite: Boolean = false,
    var bar_favourite: Boolean = false,
    var tax_included: Boolean = false,
    var taxable: Boolean = false,
    var auto_modify: Boolean = false,
    var stockable: Boolean = false,
    @SerializedName("is_banquet")
    var i_banquet: Boolean = false,
    @SerializedName("is_collection")
    var i_collection: Boolean = false,
    @SerializedName("is_delivery")
    var i_delivery: Boolean = false,
    @SerializedName("is_dinein")
    var i_dinein: Boolean = false,
    var misc: Boolean = false,
    var disabled: Boolean = false,
    var auto_addon: Boolean = false,
    var sequence: Int = 0,
    var total_addons: Int = 0,
    var category: Category?= null,

    var selected_price: Float = 0f,
    var total_price: Float = 0f,
    var addons_price: Float = 0f,

    var kds_id: String?= null,
    var product_addons: ArrayList<ProductAddon>? = arrayListOf(),
    var product_ingredients: ArrayList<ProductIngredient>? = arrayListOf(),
    var quantity: Int = 0
) {
    // Products are identified by id only
    override fun equals(other: Any?): Boolean {
        // Two instances with the same id are equal even when quantity or prices differ, for
        // example id "a" with quantity 1 and id "a" with quantity 3.
        if (this === other) return true
        // This rejects null and any object of another class before the cast below.
        if (javaClass != other?.javaClass) return false
        other as Product
        return id == other.id
    }

    // Changing id on an object already stored in a HashSet or HashMap hides it from lookups,
    // because its hash changes.
    override fun hashCode(): Int {
        // For a single non-null argument this gives 31 plus id.hashCode(), which matches the
        // id-only equals.
        return Objects.hash(id)
    }
}
