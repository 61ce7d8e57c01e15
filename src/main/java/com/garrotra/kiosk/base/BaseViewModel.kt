/*
 * Gives subclasses one onEvent entry point for UI events of type E.
 */
package com.garrotra.kiosk.base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel<E>: ViewModel() {
    abstract fun onEvent(event: E)
}
