/*
 * Adapts a collector of wrapped category lists so each plain list sent upstream reaches it as a
 * Response.Success holding that list.
 */
package com.garrotra.kiosk.ui.menu_page

import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.Response
import kotlinx.coroutines.flow.FlowCollector

internal class MappedSuccessCollector(
    private val collector: FlowCollector<Response.Success<List<Category>>>,
) : FlowCollector<List<Category>> {
    override suspend fun emit(value: List<Category>) {
        collector.emit(Response.Success(value))
    }
}
