package com.garrotra.kiosk.app

import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.garrotra.kiosk.network.TestBackend
import com.garrotra.kiosk.order_services.SocketManager
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Runs before the activity starts: the replacement server and an emptied DataStore (TestBackend),
 * no order socket yet, this device's system id, and [prepare] for what the app should find stored.
 */
class Backend(private val deviceId: String, private val prepare: suspend TestBackend.() -> Unit = {}) : ExternalResource() {
    private lateinit var backend: TestBackend
    // Only usable once before() has run; before that the lateinit backend throws.
    val server get() = backend.server

    override fun before() {
        backend = TestBackend()
        SocketManager.socket = null // as in a new process: the home page opens the order socket
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<Application>().contentResolver,
            Settings.Secure.ANDROID_ID, deviceId)
        // prepare is a suspend block, so it must finish here, before the activity reads the
        // DataStore.
        runBlocking { backend.prepare() }
    }

    override fun after() {
        SocketManager.disconnect()
        backend.stop()
    }
}

/** The routes the app navigated to, in order (AppNavHost logs each). */
fun routes(): List<String> = ShadowLog.getLogsForTag("AppNavHost").map { it.msg.substringBefore('?') }

/**
 * Lets the app run [millis] of device time in 250 ms steps: the main looper's clock (SystemClock,
 * which the inactivity timer reads as its wall clock) and compose's clock move together; the app's
 * network calls answer on their own threads meanwhile.
 */
fun AndroidComposeTestRule<*, *>.run(millis: Long) = repeat((millis / 250).toInt()) {
    // Both clocks move by the same 250 ms, so SystemClock and compose time stay in step.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    mainClock.advanceTimeBy(250, ignoreFrameDuration = true) // else rounded up to whole frames (256 ms)
    // Lets the app's network threads answer before the main thread is drained.
    Thread.sleep(10)
    waitForIdle()
}

/** Lets the app run until [condition] holds, 60 s of device time at most. */
fun AndroidComposeTestRule<*, *>.until(what: String, condition: () -> Boolean) {
    // 240 steps of 250 ms give the 60 s limit.
    repeat(240) {
        // Checked before the first step, so a condition that already holds costs no device time.
        if (condition()) return
        run(250)
    }
    throw AssertionError("not reached: $what (routes ${routes()})")
}

/**
 * Lets the app run until it has navigated to [route]; then a second more, as a person looks before
 * tapping (a screen leaving still reacts to its view model's navigation while NavHost fades it out).
 */
fun AndroidComposeTestRule<*, *>.untilRoute(route: String) {
    until("route $route") { routes().lastOrNull() == route }
    run(1000)
}

/** Lets the app run until a node shows [text], then a second more (as [untilRoute]). */
fun AndroidComposeTestRule<*, *>.untilText(text: String) {
    until("text $text") { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    run(1000)
}

/** From the ads: Tap to order, Eat In, then [product] from [category], until the basket holds it. */
fun AndroidComposeTestRule<*, *>.eatInWith(category: String, product: String) {
    onNodeWithText("Tap to order").performClick()
    untilText("Eat In")
    onNodeWithText("Eat In").performClick()
    untilText(category)
    // The category text may show on more than one node, and onNodeWithText fails unless exactly
    // one matches.
    onAllNodesWithText(category)[0].performClick()
    untilText(product)
    onNodeWithText(product).performClick()
    untilText("1 Items")
}
