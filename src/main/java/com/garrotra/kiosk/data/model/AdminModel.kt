/*
 * Holds an admin's profile and login fields, two flags, a list of BusinessModel entries and one
 * selected business. Every property is mutable and has a default, so an instance can be built with
 * no arguments.
 */
package com.garrotra.kiosk.data.model

data class AdminModel(
    var id: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var image: String? = null,
    var image_url: String? = null,
    var thumb_url: String? = null,
    var parent_id: String? = null,
    var dob: String? = null,
    var contact_emails: String? = null,
    var contact_numbers: String? = null,
    var residential_address: String? = null,
    var login_email: String? = null,
    var message: String? = null,
    var password: String? = null,

    var reseller: Boolean = false,
    var disabled: Boolean = false,

    var selected_business: BusinessModel? = null,
    var businesses: ArrayList<BusinessModel>? = null,


    )
