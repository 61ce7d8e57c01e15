package com.garrotra.kiosk.order_services

import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.printer.await
import com.garrotra.kiosk.printer.kioskOrder
import com.garrotra.kiosk.printer.startServer
import com.garrotra.kiosk.ui.utils.CREATE_ORDER_TOPIC
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Orders go to the restaurant's system over the selected business's socket. */
@RunWith(RobolectricTestRunner::class)
class SocketManagerTest {
    @Test
    fun emittedOrderReachesTheServersSocket() {
        val server = startServer()
        try {
            val dataStoreManager = DataStoreManager(MyApplication.ourInstance)
            // The selected business as the server serves it: its socket_url is the server's socket port.
            runBlocking {
                dataStoreManager.setSelectedBusiness(BusinessModel(id = "1", socket_url = "http://127.0.0.1:${server.socketPort()}"))
            }
            SocketManager.initialize(MyApplication.ourInstance, dataStoreManager, true)
            await { SocketManager.isConnected() }
            SocketManager.emitEvent(CREATE_ORDER_TOPIC, kioskOrder(paidByCard = true))
            await { server.socketOrders().isNotEmpty() }
            val order = server.socketOrders().single()
            assertEquals("K-1001", order["display_order_id"].asString)
            assertEquals("Classic Burger", order["order_items"].asJsonArray[0].asJsonObject["product_name"].asString)
        } finally {
            SocketManager.disconnect()
            server.stop()
        }
    }
}
