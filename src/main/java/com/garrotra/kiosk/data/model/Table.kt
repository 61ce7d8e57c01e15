/*
 * Mutable table record in which every field has a default, so an instance can be created empty and
 * filled in afterwards.
 */
package com.garrotra.kiosk.data.model

/**
 * Has no equals override, so two Tables are equal only when they are the same instance.
 */
class Table {
    var id: String = ""
    var floor_id: String = ""
    var floor_name: String? = null
    var locked: Boolean = false
    var disabled: Boolean = false
    var number: String? = null
    var status: String? = null
    var sequence: Int = 0
    var last_order_id: String? = null
    var last_order_created_at: String? = null
    var last_order_total: Float = 0f
    var _last_order_id: Int = 0
    var updater_id: String? = null
    var merge_table_id: String? = null
    var merge_table_name: String? = null
    var table_status_id: String? = null
}
