/*
 * Groups one optional PrintStyle per receipt element, so a caller reads the style for an element
 * through its property. The properties form two sets: unprefixed ones, and ones prefixed online_
 * that parallel several of them, such as title, order number, sub total, grand total and footer.
 * Every property starts null and the class has no behaviour of its own. Unlike PrintSetting, it is
 * not a data class, so equality is by identity.
 */
package com.garrotra.kiosk.data.model

class PrintStructure {
    var title: PrintStyle? = null
    var no_of_diners: PrintStyle? = null
    var serve_by: PrintStyle? = null
    var order_no: PrintStyle? = null
    var order_date: PrintStyle? = null
    var receipt_time: PrintStyle? = null
    var order_time: PrintStyle? = null
    var table_no: PrintStyle? = null
    var order_comment: PrintStyle? = null
    var header_order_type: PrintStyle? = null
    var header_customer_name: PrintStyle? = null
    var customer_detail: PrintStyle? = null
    var items_header: PrintStyle? = null
    var items: PrintStyle? = null
    var items_ingredients: PrintStyle? = null
    var items_instruction: PrintStyle? = null
    var items_subaddon: PrintStyle? = null
    var subtotal: PrintStyle? = null
    var discount: PrintStyle? = null
    var service_charge: PrintStyle? = null
    var delivery_charge: PrintStyle? = null
    var gratuity: PrintStyle? = null
    var charity: PrintStyle? = null
    var vat_tax: PrintStyle? = null
    var grand_total: PrintStyle? = null
    var payment_detail_header: PrintStyle? = null
    var payment_detail: PrintStyle? = null
    var payment_status: PrintStyle? = null
    var footer_order_number: PrintStyle? = null
    var footer_order_type: PrintStyle? = null
    var footer_table_number: PrintStyle? = null
    var footer: PrintStyle? = null
    var logo: PrintStyle? = null
    /**
     * From here on every property has the online_ prefix. A null entry means no style was supplied
     * for that element, so callers must null-check each one.
     */
    var online_title: PrintStyle? = null
    var online_site: PrintStyle? = null
    var online_order_no: PrintStyle? = null
    var online_order_type: PrintStyle? = null
    var online_order_date: PrintStyle? = null
    var online_requested_for: PrintStyle? = null
    var online_restaurant_address: PrintStyle? = null
    var online_customer_details: PrintStyle? = null
    var online_delivery_address: PrintStyle? = null
    var online_delivery_instruction: PrintStyle? = null
    var online_items: PrintStyle? = null
    var online_sub_total: PrintStyle? = null
    var online_vat_tax: PrintStyle? = null
    var online_grand_total: PrintStyle? = null
    var online_payment_method: PrintStyle? = null
    var online_payment_status: PrintStyle? = null
    var online_order_status: PrintStyle? = null
    var online_failed_reason: PrintStyle? = null
    var online_service_charge: PrintStyle? = null
    var online_delivery_charge: PrintStyle? = null
    var online_voucher: PrintStyle? = null
    var online_loyalty: PrintStyle? = null
    var online_driver_tip: PrintStyle? = null
    var online_offer: PrintStyle? = null
    var online_comment: PrintStyle? = null
    var online_footer: PrintStyle? = null
    var online_receipt_time: PrintStyle? = null
}
