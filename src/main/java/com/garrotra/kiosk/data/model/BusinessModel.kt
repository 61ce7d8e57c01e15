/*
 * Holds one business's settings record: its identity and contact details, attached card readers
 * and printers, on/off service flags, Stripe and PayPal modes and keys, per-order-type print
 * counts, staff passwords and receipt header and footer text. Every field is a mutable var with a
 * default, so an instance can be built with no arguments and filled in later, and as a data class
 * its equality and copy cover all fields.
 */
package com.garrotra.kiosk.data.model

import java.util.ArrayList

/**
 * Absent data differs by field: card_readers defaults to null, while printers defaults to an empty
 * list. The print counts are strings, and the two auto-print settings hold "true" or "false" as
 * text, with merchant printing on and customer printing off by default.
 */
data class BusinessModel(
    var id: String? = null,
    var name: String? = null,
    var email: String? = null,
    var auto_mail_email: String? = null,
    var contact_numbers: String? = null,
    var image_url: String? = null,
    var address: String? = null,
    var city: String? = null,
    var state: String? = null,
    var postcode: String? = null,
    var country_id: String? = null,
    var socket_url: String? = null,
    var selected: Boolean = false,
    var auto_mail: Boolean = false,
    var card_readers: ArrayList<BusinessCardReader>? = null,
    var printers:ArrayList<Printer> = arrayListOf(),
    var epos_service: Boolean = false,
    var connect_service: Boolean = false,
    var tip: Boolean = false,
    var merchant_service: Boolean = false,
    var print_logo: Boolean = false,
    var is_qr_print_on_bill: Boolean = false,
    var paypal_mode: String? = null,
    var paypal_private_key_live: String? = null,
    var paypal_private_key_test: String? = null,
    var paypal_public_key_live: String? = null,
    var paypal_public_key_test: String? = null,
    var statement_description: String? = null,
    var statement_descriptor: String? = null,
    var stripe_mode: String? = null,
    var stripe_private_key_live: String? = null,
    var stripe_private_key_test: String? = null,
    var stripe_public_key_live: String? = null,
    var stripe_public_key_test: String? = null,
    var s_account_id: String? = null,
    var s_location_id: String? = null,
    var delivery_number_of_print: String? = null,
    var online_order_number_of_print: String? = null,
    var collection_number_of_print: String? = null,
    var dinein_number_of_print: String? = null,
    var admin_password: String? = null,
    var supervisor_password: String? = null,
    var footer_a: String? = null,
    var footer_b: String? = null,
    var header_a: String? = null,
    var header_b: String? = null,
    var header_bill_a: String? = null,
    var footer_bill_a: String? = null,
    var auto_merchant_print: String = "true",
    var auto_customer_print: String = "false"
)

/** One of the business's printers, as the business record lists them. */
class Printer
