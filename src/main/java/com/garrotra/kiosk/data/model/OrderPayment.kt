/*
 * Holds one payment made against an order in mutable fields with defaults, so it can be built
 * empty and filled in later; Int ids sit beside nullable String ids.
 */
package com.garrotra.kiosk.data.model

data class OrderPayment(
    var _id: Int = 0,
    var _order_id: Int = 0,
    var _order_split_id:Int = 0,
    var id: String? = null,
    var payment_method_id: String? = null,
    var payment_method_name: String? = null,
    var updater_id: String? = null,
    var cheque_number: String? = null,
    var cc_number: String? = null,
    var order_id: String? = null,
    var txn_id: String? = null,
    var mode: String? = null,
    var order_split_id:String? = null,
    var voucher_id:String? = null,
    var amount: Float = 0f,
    var unique_id: String? = "",
    var is_refunded: Boolean = false,
)
