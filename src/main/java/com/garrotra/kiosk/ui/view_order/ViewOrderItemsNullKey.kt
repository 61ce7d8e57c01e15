/*
 * Key function returning null for every item, whatever its value.
 */
package com.garrotra.kiosk.ui.view_order

@Suppress("unused")
private object ViewOrderItemsNullKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
