/*
 * Wraps a flow of category lists so each emitted list arrives downstream as a Response.Success.
 * mapToResponseSuccess builds the wrapper, and MappedSuccessCollector does the wrapping.
 */
package com.garrotra.kiosk.ui.menu_page

import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MappedSuccessFlow(
    private val upstream: Flow<List<Category>>,
) : Flow<Response.Success<List<Category>>> {
    override suspend fun collect(collector: FlowCollector<Response.Success<List<Category>>>) {
        // Each downstream collect starts its own upstream collection, and no error or loading
        // response is produced here.
        upstream.collect(MappedSuccessCollector(collector))
    }
}

internal fun kotlinx.coroutines.flow.Flow<List<com.garrotra.kiosk.data.model.Category>>.mapToResponseSuccess():
    kotlinx.coroutines.flow.Flow<Response.Success<List<com.garrotra.kiosk.data.model.Category>>> =
    MappedSuccessFlow(this)
