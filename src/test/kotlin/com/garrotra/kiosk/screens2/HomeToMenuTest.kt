/*
 * Checks that tapping Take Out on the home page opens the menu and sets the order's type id to
 * "2".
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
class HomeToMenuTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val kit = ScreenKit()

    @After
    fun close() = kit.close()

    @Test
    fun takeOutOpensTheMenuWithATakeOutOrder() { // Eat In: app/FirstStartTest
        kit.show(rule, "Home_Page")
        rule.waitForText("Take Out")
        rule.onNodeWithText("Take Out").performClick()
        rule.waitForText("Classic Burger")
        // Waiting for a menu product first lets the tap's navigation and order update finish
        // before the id is read.
        assertEquals("2", kit.vm.order.value.order_type_id)
    }
}
