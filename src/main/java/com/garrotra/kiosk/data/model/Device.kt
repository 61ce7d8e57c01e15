/*
 * Holds one device record as mutable fields: every text field is nullable and starts as null, and
 * the three Boolean flags start false, so a no-argument instance is valid.
 */
package com.garrotra.kiosk.data.model

data class Device(
    var id: String? = null,
    var name: String? = null,
    var type: String? = null,
    var device_type: String? = null,
    var service_type: String? = null,
    var device_id: String? = null,
    var created_at: String? = null,
    var business_id: String? = null,
    var caller_id: String? = null,
    var device_token: String? = null,
    var status: String? = null,
    var disabled: Boolean = false,
    var sunmi_printer_enable: Boolean = false,
    var web_order: Boolean = false,
)
