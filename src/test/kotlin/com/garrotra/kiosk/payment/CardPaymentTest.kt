package com.garrotra.kiosk.payment

import androidx.lifecycle.viewModelScope
import com.garrotra.kiosk.data.state.MenuPageScreenState
import com.garrotra.kiosk.menu.MenuKit
import com.garrotra.kiosk.menu.untilTrue
import com.garrotra.kiosk.order_services.SocketManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A card payment canceled as the card-reader screen drives MenuViewModel, through the reader stand-in and the
 * replacement server (app/CardOrderTest pays one through the app).
 */
@RunWith(RobolectricTestRunner::class)
class CardPaymentTest {
    private lateinit var kit: MenuKit
    private val vm get() = kit.vm
    private val routes = mutableListOf<String>()

    @Before
    fun start() {
        kit = MenuKit()
        runBlocking { kit.dataStore.setIsReaderConnectedVisUsb(true) } // business 1's reader is on USB
        SocketManager.initialize(kit.context, kit.dataStore, true)
        // The order is started only once the socket is up.
        untilTrue { SocketManager.isConnected() }
        kit.startOrder("1")
        kit.add("3", "Fries")
        kit.add("1", "Classic Burger") // 11.50
        // Collected from the start, so any NavigateToNextScreen is recorded. The empty routes list
        // at the end shows the cancel led nowhere.
        vm.viewModelScope.launch {
            vm.menuPageState.collect { if (it is MenuPageScreenState.NavigateToNextScreen) routes.add(it.route) }
        }
        // The screen auto-selects the business's single reader, which starts discovery.
        untilTrue { vm.cardReaders().isNotEmpty() }
        // This and the next two lines do what the card-reader screen does on opening.
        vm.cardReader = vm.cardReaders().single()
        vm.isReaderSelected.value = true
        vm.discoverReader(kit.context)
    }

    @After
    fun close() {
        SocketManager.disconnect()
        kit.close()
    }

    @Test
    fun cancelWhileTheCardIsAwaitedLeavesTheOrderUnpaid() {
        // Canceled only once the reader awaits a card, so exactly one payment intent already
        // exists on the server.
        untilTrue { vm.readerMessage.value == "Please present card" }
        vm.cancelPayment() // the screen's Cancel
        // The Close button marks the cancel as finished before the server is inspected.
        untilTrue { vm.isCloseButtonVisible.value }
        assertEquals("canceled", kit.server.paymentIntents().single()["status"].asString)
        assertTrue(kit.server.socketOrders().isEmpty())
        assertTrue(routes.isEmpty())
        assertTrue(vm.order.value.order_payments.isEmpty())
    }
}
