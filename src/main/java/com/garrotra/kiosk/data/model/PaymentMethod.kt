/*
 * Describes a payment method by id, optional name and a disabled flag.
 */
package com.garrotra.kiosk.data.model

class PaymentMethod {

    var id: String = ""
    var name: String? = null
    var disabled: Boolean = false

    /**
     * Leaves id empty and name null.
     */
    constructor() {
    }

    constructor(id: String, name: String?) {
        this.id = id
        this.name = name
    }

}
