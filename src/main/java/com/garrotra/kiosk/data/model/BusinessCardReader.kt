/*
 * Holds one card reader's connection and merchant settings in mutable, nullable fields, so each
 * can be filled in or changed after construction.
 */
package com.garrotra.kiosk.data.model

/**
 * Only isUsb and isSelected are non-null, defaulting to false; a reader built without arguments
 * has no address or identifiers.
 */
data class BusinessCardReader(
    var id: String? = null,
    var ip: String? = null,
    var port: String? = null,
    var name: String? = null,
    var connectivity: String? = null,
    var merchant_key: String? = null,
    var merchant_secret: String? = null,
    var card_reader_id: String? = null,
    var s_location_id: String? = null,
    var s_terminal_id: String? = null,
    var serial_number: String? = null,
    var isUsb: Boolean = false,
    var isSelected: Boolean = false
)
