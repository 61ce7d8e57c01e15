package com.garrotra.kiosk.ui.utils

/** Checks the screens and printers run on values read from the backend and the settings. */
object Validators {
    /**
     * Only null and zero length count as empty. Text of spaces alone does not.
     */
    fun isNullOrEmpty(value: String?): Boolean = value.isNullOrEmpty()
}
