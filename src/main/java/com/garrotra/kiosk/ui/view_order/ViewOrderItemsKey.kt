/*
 * Turns an index into the key that key returns for that item.
 */
package com.garrotra.kiosk.ui.view_order

@Suppress("unused")
private class ViewOrderItemsKey(
    val key: Function1<Any?, Any?>,
    val items: List<Any?>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
