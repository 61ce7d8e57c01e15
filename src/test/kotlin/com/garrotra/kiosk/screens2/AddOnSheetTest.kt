/*
 * Checks that a product with required add-ons cannot be added until a choice is made, and that it
 * is then added along with that choice. The kit's seed is edited so that product 102 opens its
 * add-on sheet when tapped.
 */
package com.garrotra.kiosk.screens2

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddOnSheetTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    // The Veggie Burger (Sauces, one of, at least one) opens its add-ons when tapped.
    private val kit = ScreenKit(seedWith { seed ->
        seed.getAsJsonArray("products").map { it.asJsonObject }.single { it["id"].asString == "102" }.addProperty("auto_addon", true)
    })

    @After
    fun close() = kit.close()

    @Test
    fun addToOrderWaitsForTheRequiredSauceThenPutsTheBurgerWithItInTheBasket() {
        kit.showMenu(rule)
        rule.addFromMenu("Burgers", "Veggie Burger")
        rule.waitForText("Ketchup")
        rule.onNodeWithText("Add to order").performClick()
        // The first attempt, with no sauce chosen, shows the validation message and leaves the
        // basket count at 0.
        rule.waitForText("Sauces: Please select at least 1 item(s)")
        assertEquals(0, kit.vm.itemsCount.intValue)

        rule.onNodeWithText("Ketchup").performClick()
        rule.onNodeWithText("Add to order").performClick()
        rule.until { kit.vm.itemsCount.intValue == 1 }
        val burger = kit.vm.orderObjCurrent.order_items!!.single()
        assertEquals("Veggie Burger", burger.product_name)
        // The group name comes before the chosen item in the line's add-on names.
        assertEquals(listOf("Sauces", "Ketchup"), burger.order_item_addons.map { it.addon_name })
    }
}
