/*
 * Holds one voucher record for kotlinx.serialization; three keys map to camelCase through
 * SerialName, while other properties keep their JSON snake_case names.
 */
package com.garrotra.kiosk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a default, so a key missing from the JSON still decodes to its
 * default.
 */
@Serializable
data class VoucherModel(
    val applied: Boolean? = false,
    @SerialName("created_at")
    val createdAt: String? = "",
    val customer: Customer? = Customer(),
    @SerialName("customer_id")
    val customerId: Int? = 0,
    val disabled: Boolean? = false,
    val end_date: String? = "",
    val id: Int? = 0,
    val minimum_order_value: Double? = 0.0,
    val order_type_id: String? = "",
    val start_date: String? = "",
    @SerialName("unique_id")
    val uniqueId: String? = "",
    val voucher_amount: Double? = 0.0,
    val voucher_code: String? = "",
    val week_day: String? = ""
)
