/*
 * Opens the View_Order dialog with one product and exercises quantity buttons, order type, voucher
 * and comment against the menu view model's order. The seed is a var and the kit is lazy, so a
 * test may swap the seed before its first use of kit. In this file that first use is
 * viewOrderWith.
 */
package com.garrotra.kiosk.screens2

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The basket in the View_Order dialog, opened from the menu's cart. */
@RunWith(RobolectricTestRunner::class)
class ViewOrderTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * Any change must come before kit or vm is first read, because the lazy kit is built from this
     * value once.
     */
    private var seed: Path = Path.of("stubs/server/seed.json")
    private val kit by lazy { ScreenKit(seed) }
    private val vm get() = kit.vm

    @After
    fun close() = kit.close()

    /**
     * Waiting for "1 Items" makes sure the product is in the basket before the cart is tapped to
     * open the dialog.
     */
    private fun viewOrderWith(category: String, product: String) {
        kit.showMenu(rule)
        rule.addFromMenu(category, product)
        rule.waitForText("1 Items")
        rule.onNodeWithText("1 Items").performClick()
        rule.waitForText("Your Order")
    }

    @Test
    fun plusAndMinusChangeTheQuantityAndMinusAtOneRemovesTheLine() {
        viewOrderWith("Sides", "Fries")
        // The last unlabelled button is treated as plus; the count goes from 1 to 2, and the
        // expected total 6.0 matches two eat-in Fries at 3.0 each.
        rule.unlabelledButtons().fetchSemanticsNodes().size.let { rule.unlabelledButtons()[it - 1] }.performClick()
        rule.until { vm.itemsCount.intValue == 2 }
        assertEquals(6.0f, vm.order.value.total, 0.001f)
        // The node list is fetched again for each press, and the second-to-last button is taken as
        // minus; 2 goes to 1, then 1 goes to 0, which removes the line.
        repeat(2) { rule.unlabelledButtons().fetchSemanticsNodes().size.let { rule.unlabelledButtons()[it - 2] }.performClick() }
        rule.waitForText("Your basket is empty")
        assertEquals(0, vm.itemsCount.intValue)
        rule.onNodeWithText("Checkout").assertIsNotEnabled()
    }

    @Test
    fun switchingToTakeOutRepricesTheOrder() {
        viewOrderWith("Sides", "Fries")
        rule.onNodeWithText("Take Out").performClick()
        rule.onNodeWithText("Confirm").performClick()
        rule.until { vm.order.value.order_type_id == "2" }
        // One Fries costs 2.8 as take out against 3.0 eat in, so the type change must reprice the
        // order.
        assertEquals(2.8f, vm.order.value.total, 0.001f)
    }

    @Test
    fun theLoneEatInTabOfAnEatInOnlyBusinessKeepsTheOrderEatIn() {
        // Setting is_collection to "0" leaves Eat In as the only tab; this has to run before
        // viewOrderWith first builds the lazy kit.
        seed = seedWith { json ->
            json.getAsJsonArray("site_settings").map { it.asJsonObject }.single { it["key"].asString == "is_collection" }.addProperty("value", "0")
        }
        viewOrderWith("Sides", "Fries")
        rule.onNodeWithText("Eat In").performClick()
        rule.onNodeWithText("Confirm").performClick()
        rule.waitForIdle()
        assertEquals("1", vm.order.value.order_type_id)
        // Confirming the lone tab keeps type "1" and the eat-in price of 3.0.
        assertEquals(3.0f, vm.order.value.total, 0.001f)
    }

    @Test
    fun aVoucherIsAppliedAndRemoved() {
        viewOrderWith("Burgers", "Classic Burger")
        // The second text field is the voucher field; index 0 is the comment field used in the
        // last test.
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("SAVE5")
        rule.onNodeWithText("Apply").performClick()
        rule.waitForText("Successfully applied! You saved £5.0")
        assertEquals(5.0f, vm.order.value.discount, 0.001f)
        rule.onNodeWithContentDescription("Delete Coupon").performClick()
        // The discount is checked only after the code has left the screen, so removal has
        // finished.
        rule.until { rule.onAllNodesWithText("SAVE5").fetchSemanticsNodes().isEmpty() }
        assertEquals(0f, vm.order.value.discount, 0.001f)
    }

    @Test
    fun theCommentGoesOnTheOrderAndClearRemovesIt() {
        viewOrderWith("Sides", "Fries")
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("No salt")
        rule.until { vm.order.value.comment == "No salt" }
        rule.onNodeWithText("Clear").performClick()
        // Clear empties the comment string rather than leaving the old text.
        rule.until { vm.order.value.comment == "" }
    }
}
