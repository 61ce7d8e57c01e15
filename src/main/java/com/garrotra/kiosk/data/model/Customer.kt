/*
 * Holds one customer record as mutable, mostly nullable fields that kotlinx.serialization can
 * encode and decode. Equality and hashing rest on id alone, so records sharing an id match in sets
 * and maps even when other fields differ.
 */
package com.garrotra.kiosk.data.model

import java.util.Objects
import kotlinx.serialization.Serializable

@Serializable
class Customer {
    /**
     * _id plays no part in equals or hashCode.
     */
    var _id: Int = 0
    var id: String? = null
    var name: String? = null
    var mobile: String? = null
    var email: String? = null
    var landline: String? = null
    var birth_date: String? = null
    var anniversary_date: String? = null
    var house_no: String? = null
    var street: String? = null
    var postcode: String? = null
    var distance: String? = null
    var city: String? = null
    var country: String? = null
    var state: String? = null
    var membership_no: String? = null
    var membership_points: String? = null
    var available_credit: String? = null
    var news_letter: Boolean = false
    var no_guest: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass never equals a plain Customer.
        if (other == null || javaClass != other.javaClass) return false
        val customer = other as Customer
        // Two records whose id is null compare equal.
        return id == customer.id
    }

    /**
     * Hashes only id, matching equals, so changing id after storing the record in a HashSet or as
     * a HashMap key makes it unfindable there.
     */
    override fun hashCode(): Int {
        return Objects.hash(id)
    }
}
