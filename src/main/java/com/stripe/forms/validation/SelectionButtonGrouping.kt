/*
 * Adapts an iterable of selection buttons to Kotlin's Grouping, keyed by each button's id; each
 * sourceIterator call re-reads the source.
 */
package com.stripe.forms.validation

import com.stripe.kmpcore.jackrabbitclient.models.SelectionButton
import kotlin.collections.Grouping

private class SelectionButtonGrouping(private val source: Iterable<SelectionButton>) :
    Grouping<SelectionButton, Any> {
    override fun sourceIterator(): Iterator<SelectionButton> {
        return source.iterator()
    }

    override fun keyOf(element: SelectionButton): Any {
        return element.id
    }

}
