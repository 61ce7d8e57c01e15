/*
 * On each call, returns the text of the input's first selection button; first() throws if there
 * are none.
 */
package com.stripe.forms

import com.stripe.kmpcore.jackrabbitclient.models.Input

private class SelectionButtonTextProvider(private val input: Input) : () -> String {
    override fun invoke(): String {
        return input.selectionButtons.first().text
    }
}
