/*
 * Collects printer IP values and stores each one, passed through toNonNullString, in the view
 * model's _printerIP state.
 */
package com.garrotra.kiosk.ui.menu_page

import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.flow.FlowCollector

internal class PrinterIpCollector(private val viewModel: MenuViewModel) :
    FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val ip = value
        viewModel._printerIP.value = ip.toNonNullString()
    }
}
