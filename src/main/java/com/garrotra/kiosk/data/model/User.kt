package com.garrotra.kiosk.data.model

/**
 * All fields are mutable and default to empty or null, so a User can be built field by field.
 */
data class User(
    var id: String = "",
    var name: String? = null,
    var username: String? = null,
    var email: String? = null,
    var mobile: String? = null,
    var password: String? = null,
    var user_type_id: String? = null,
    var user_group_id: String? = null,
    var image_url: String? = null,
    var thumb_url: String? = null,
    var string_permission: String? = null,
    var preffix: String? = null,
    var disabled: Boolean = false,
    var is_loggin: Boolean = false
) {
    override fun toString(): String {
        // Returns an empty string when username is null, so a User can be printed or
        // interpolated before username is set.
        return username ?: ""
    }

}
