/*
 * Types into the search page's text field and checks that "burg" hides Fries but keeps both
 * burgers. It then checks that clearing the field shows Fries again.
 */
package com.garrotra.kiosk.screens2

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchProductTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val kit = ScreenKit()

    @After
    fun close() = kit.close()

    @Test
    fun aNameNarrowsTheProductsAndAnEmptySearchShowsThemAll() {
        kit.show(rule, "SEARCH_PRODUCT")
        rule.waitForText("Fries")
        // onNode needs exactly one text field on the page, otherwise it fails.
        rule.onNode(hasSetTextAction()).performTextInput("burg")
        // Waits up to 5 s for the filtered list; the two burgers are checked only after Fries is
        // gone.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Fries").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Classic Burger").assertExists()
        rule.onNodeWithText("Veggie Burger").assertExists()

        // Clearing the text makes the search empty again, which should bring back the full list.
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.waitForText("Fries")
    }
}
