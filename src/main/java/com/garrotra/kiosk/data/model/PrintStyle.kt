/*
 * Describes how one element is rendered: its sequence, size, alignment and style strings, plus
 * several on/off flags.
 */
package com.garrotra.kiosk.data.model

import com.google.gson.annotations.SerializedName

class PrintStyle {
    var sequence: Int? = null
    var key: String? = null
    var block_name: Boolean = false
    var separator: Boolean = false
    var size: String? = null
    var alignment: String? = null
    var visibility: Boolean = false
    var style: String? = null
    var price: Boolean = false
    var all_separator: Boolean = false

    /**
     * Read from the JSON key is_contain. The no-arg constructor lets Gson keep the true default
     * when that key is absent.
     */
    @SerializedName("is_contain")
    var ingredient_title_display: Boolean = true

    override fun toString(): String {
        return "style = $style" +
                " size= $size" +
                " alignment= $alignment" +
                " key= $key" +
                " visibility= $visibility"
    }


}
