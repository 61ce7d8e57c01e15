/*
 * Checks MenuViewModel's basket, add-on sheet, order type, voucher and cash-payment jobs against
 * the replacement server. Each test builds its own MenuKit, opens an order with kit.startOrder and
 * adds lines with kit.add, then asserts on the view model's order, validation messages and toasts.
 * The private helpers must run in a fixed order: openAddons loads the sheet's groups, pick finds a
 * choice by position in those groups, and saveItem validates and stores the item. Results that
 * arrive on other threads are polled with untilTrue or until, not read at once.
 */
package com.garrotra.kiosk.menu

import androidx.navigation.NavHostController
import com.garrotra.kiosk.data.model.ProductAddon
import com.garrotra.kiosk.order_services.SocketManager
import com.garrotra.kiosk.printer.storeSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The order jobs of the menu, add-on sheet and basket, through MenuViewModel against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class MenuViewModelTest {
    private lateinit var kit: MenuKit
    /**
     * A getter rather than a stored value, so vm always belongs to the kit of the running test.
     */
    private val vm get() = kit.vm

    @After
    fun close() = kit.close()

    private fun openAddons(name: String) {
        // Opens the sheet for the basket line named, then loads its add-ons and ingredients. Only
        // the add-ons are awaited here, so tests that use ingredients wait for their count
        // themselves.
        vm.assignItemAndNavigate(kit.line(name), 1)
        vm.fetchProductAddon()
        vm.fetchProductIngredients()
        untilTrue { vm.productAddon.isNotEmpty() }
    }

    /**
     * Gives -1 when no group has that name, and pick then fails when it indexes the list.
     */
    private fun group(name: String): Int = vm.productAddon.indexOfFirst { it.addon?.name == name }

    private fun pick(groupName: String, addon: String) {
        val index = group(groupName)
        val group: ProductAddon = vm.productAddon[index]
        // single throws unless the group has exactly one child with that name. The group's index
        // is passed too, so the view model can update that entry of productAddon.
        vm.onAddAddonClicked(kit.context, group.addon!!.children!!.single { it.name == addon }, group, index)
    }

    /** The add-on sheet's Save: the choices are valid and the item goes into the basket. */
    private fun saveItem() {
        // Validation comes first, as it does on the sheet; the save callback only sets a flag,
        // which is then polled.
        assertTrue(vm.validateProductAddon(kit.context))
        var saved = false
        vm.saveOrderItem(NavHostController(kit.context)) { saved = true }
        untilTrue { saved }
    }

    @Test
    fun basketTakesPlainAndCustomisedItemsAndKeepsItsTotals() {
        kit = MenuKit()
        kit.startOrder("1")
        kit.add("3", "Fries")
        kit.add("3", "Fries")
        kit.add("1", "Classic Burger")
        assertEquals(2, kit.line("Fries").quantity)
        assertEquals(3, vm.itemsCount.intValue)
        assertEquals(14.5f, vm.order.value.total, 0.001f)

        openAddons("Classic Burger")
        untilTrue { vm.productIngredients.size == 3 }
        listOf("Cheese", "Bacon", "Extra patty").forEach { pick("Extras", it) }
        val lettuce = vm.productIngredients.indexOfFirst { it.ingredient_name == "Lettuce" }
        vm.onRemoveIngredientsClicked(vm.productIngredients[lettuce], lettuce)
        saveItem()

        val burger = kit.line("Classic Burger")
        assertEquals(listOf("Extras", "Cheese", "Bacon", "Extra patty"), burger.order_item_addons.map { it.addon_name })
        assertEquals(listOf("Lettuce"), burger.order_item_ingredients.filter { it.without }.map { it.ingredient_name })
        // The three extras add 4.50 to the 8.50 burger: 13.00 for the line, and 6.00 + 13.00 =
        // 19.00 for the order.
        assertEquals(13.0f, burger.total, 0.001f)
        assertEquals(19.0f, vm.order.value.total, 0.001f)

        vm.addItemFromCheckoutPage(burger)
        // Adding from the checkout doubles the customised line, not only its base price: 6.00 + 2
        // × 13.00 = 32.00.
        assertEquals(2, kit.line("Classic Burger").quantity)
        assertEquals(32.0f, vm.order.value.total, 0.001f)
        vm.minusItemFromCheckoutPage(kit.line("Classic Burger"))
        assertEquals(19.0f, vm.order.value.total, 0.001f)
        vm.deleteItemFromCheckoutPage(kit.line("Fries"))
        // After Fries is deleted only the customised burger is left: 13.00 and one item.
        assertEquals(listOf("Classic Burger"), vm.orderObjCurrent.order_items!!.map { it.product_name })
        assertEquals(13.0f, vm.order.value.total, 0.001f)
        assertEquals(1, vm.itemsCount.intValue)
    }

    @Test
    fun paidIngredientsAreChargedPerItemWhenTheQuantityOrOrderTypeChanges() {
        kit = MenuKit()
        runBlocking(Dispatchers.IO) { // an extra Onion on a Classic Burger costs 0.50
            // The ingredient row is rewritten in the local database before the order starts, so
            // the sheet reads the new price.
            kit.db.productIngredientDao.insertMultiple(listOf(kit.db.productIngredientDao.view("402").copy(price = 0.5f)))
        }
        kit.startOrder("1")
        kit.add("1", "Classic Burger")
        openAddons("Classic Burger")
        untilTrue { vm.productIngredients.size == 3 }
        val onion = vm.productIngredients.indexOfFirst { it.ingredient_name == "Onion" }
        vm.onAddIngredientsClicked(vm.productIngredients[onion], onion)
        saveItem()
        // 8.50 + 0.50 for the extra Onion = 9.00.
        assertEquals(9.0f, vm.order.value.total, 0.001f)

        vm.addItemFromCheckoutPage(kit.line("Classic Burger"))
        assertEquals(18.0f, vm.order.value.total, 0.001f)
        vm.changeOrderType(2)
        // With quantity 2 the Onion is charged twice, and take-out sets the burger to 8.00: 2 ×
        // (8.00 + 0.50) = 17.00.
        assertEquals(17.0f, vm.order.value.total, 0.001f)
    }

    @Test
    fun addonGroupsHoldTheirMinimumAndMaximumAndPageNextAndBack() {
        kit = MenuKit()
        kit.startOrder("1")
        kit.add("1", "Classic Burger") // Sauces 0-2, Extras 0-3
        openAddons("Classic Burger")
        // Points the sheet at Sauces before Next is checked.
        vm.currentAddonIndex.intValue = group("Sauces")
        // With nothing chosen, Next is allowed.
        assertTrue(vm.checkValidationForNext(kit.context))
        pick("Sauces", "Ketchup")
        // One of two Sauces blocks Next, and Save is also refused with its own message.
        assertFalse(vm.checkValidationForNext(kit.context))
        assertEquals("Please select exactly 2 items for Sauces", vm.errorMessage.value)
        assertFalse(vm.validateProductAddon(kit.context))
        assertEquals("Please select total of 2 items for Sauces. Currently selected: 1", vm.errorMessage.value)
        pick("Sauces", "Mayonnaise")
        assertTrue(vm.checkValidationForNext(kit.context))
        pick("Sauces", "Chilli sauce")
        // A third Sauce is refused with a toast, and the group's count stays at 2.
        assertEquals("You can only select total of 2 items for Sauces", ShadowToast.getTextOfLatestToast())
        assertEquals(2, vm.productAddon[group("Sauces")].selectedQuantity)
        // Paging goes from group 0 to group 1 and back again.
        assertEquals(1, vm.nextAddonIndex(0))
        assertEquals(0, vm.previousAddonIndex(1))

        kit.add("1", "Veggie Burger") // Sauces 1-1
        openAddons("Veggie Burger")
        // A group with a minimum of 1 and nothing chosen fails Save.
        assertFalse(vm.validateProductAddon(kit.context))
        assertEquals("Sauces: Please select at least 1 item(s)", vm.errorMessage.value)
        pick("Sauces", "Ketchup")
        pick("Sauces", "Mayonnaise") // a single choice is replaced, not added to
        assertEquals(listOf("Mayonnaise"), vm.productAddon[group("Sauces")].addon!!.children!!.filter { it.selected }.map { it.name })
        assertTrue(vm.validateProductAddon(kit.context))
    }

    @Test
    fun orderTypeChangeSwitchesBetweenDineInAndTakeOutPrices() {
        kit = MenuKit()
        kit.startOrder("1")
        kit.add("3", "Fries")
        kit.add("1", "Classic Burger")
        // Dine-in: 3.00 + 8.50 = 11.50.
        assertEquals(11.5f, vm.order.value.total, 0.001f)
        vm.changeOrderType(2)
        assertEquals(listOf(2.8f, 8.0f), vm.orderObjCurrent.order_items!!.map { it.price })
        // Take-out: 2.80 + 8.00 = 10.80. Switching back restores the dine-in prices.
        assertEquals(10.8f, vm.order.value.total, 0.001f)
        vm.changeOrderType(1)
        assertEquals(11.5f, vm.order.value.total, 0.001f)
    }

    @Test
    fun voucherIsRefusedForItsWeekDayOrderTypeOrMinimumAndAppliedOtherwise() {
        kit = MenuKit()
        kit.startOrder("1")
        kit.add("3", "Fries")
        // The toast is reset so the latest toast belongs to this attempt, and the previous voucher
        // is removed first so it cannot count. voucherModel is set whether the coupon is accepted
        // or refused, so waiting for it marks the end of the attempt.
        fun apply(code: String): Boolean {
            ShadowToast.reset()
            vm.removeVoucher()
            vm.applyCoupon(code)
            untilTrue { vm.voucherModel.value != null }
            return vm.couponApplied.value
        }
        assertFalse(apply("NEVERTODAY"))
        assertEquals("Coupon Error Voucher is not applicable for today", ShadowToast.getTextOfLatestToast())
        // The order is Fries alone at 3.00, which is below the 20.00 minimum.
        assertFalse(apply("MIN20"))
        assertEquals("Coupon Error Minimum order value for this voucher is £20.0", ShadowToast.getTextOfLatestToast())
        assertTrue(apply("NOTAKEOUT"))
        assertEquals(2.0f, vm.order.value.discount, 0.001f)

        kit.add("1", "Classic Burger")
        kit.add("1", "Classic Burger") // 3.00 + 2 x 8.50 = 20.00
        // 3.00 + 2 × 8.50 = 20.00 meets the minimum.
        assertTrue(apply("MIN20"))
        assertEquals(3.0f, vm.order.value.discount, 0.001f)

        vm.changeOrderType(2)
        // The same voucher is refused once the order becomes take-out.
        assertFalse(apply("NOTAKEOUT"))
        assertEquals("Coupon Error Voucher is not valid for this order type", ShadowToast.getTextOfLatestToast())
        assertTrue(apply("SAVE5"))
        assertEquals(5.0f, vm.order.value.discount, 0.001f)
    }

    @Test
    fun cashPaymentSendsTheOrderAndPrintsTheBillAndTheKitchenTicket() {
        kit = MenuKit(printerPort = 9100) // the kitchen printer's port
        storeSettings(kit.dataStore)
        kit.plugInUsbPrinter()
        // The order socket must be connected before payment, or the server receives no order.
        SocketManager.initialize(kit.context, kit.dataStore, true)
        try {
            untilTrue { SocketManager.isConnected() }
            // The printer IP is saved, and seen, before the order, so the kitchen ticket has a
            // destination.
            vm.savePrinterIP("127.0.0.1")
            untilTrue { vm.printerIP.value == "127.0.0.1" }
            kit.startOrder("1")
            kit.add("3", "Fries")
            kit.add("1", "Classic Burger")
            vm.orderPaymentByCash()

            // The server receives the items in basket order.
            val sent = until { kit.server.socketOrders().firstOrNull() }
            assertEquals(listOf("Fries", "Classic Burger"), sent["order_items"].asJsonArray.map { it.asJsonObject["product_name"].asString })
            untilTrue { ShadowLog.getLogsForTag("Print").any { it.msg == "[cut]\n" } }
            val bill = ShadowLog.getLogsForTag("Print").joinToString("") { it.msg }
            // The bill goes to the USB printer's log and ends with a cut.
            assertTrue(bill, bill.contains("Fries") && bill.contains("Classic Burger") && bill.contains("11.50"))
            // The kitchen link stays open until the next ticket's connect ends it: the next order's,
            // once this ticket has gone to the printer.
            untilTrue { ShadowLog.getLogsForTag("Printer").any { it.msg == "Connected successfully!" } }
            // Clears the paid order so the next one starts empty.
            vm.resetToDefault()
            kit.startOrder("1")
            kit.add("3", "Fries")
            vm.orderPaymentByCash()
            val ticket = until { kit.server.printerJobs().firstOrNull() }
            // The ticket that arrives is the first order's: it contains the burger, which the
            // second order lacks.
            assertTrue(ticket, ticket.contains("1x  Fries") && ticket.contains("1x  Classic Burg"))
        } finally {
            // Runs even if an assertion fails, so no socket connection outlives the test.
            SocketManager.disconnect()
        }
    }
}
