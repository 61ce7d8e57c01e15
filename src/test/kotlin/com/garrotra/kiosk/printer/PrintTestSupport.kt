package com.garrotra.kiosk.printer

import android.os.Looper
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.OrderItem
import com.garrotra.kiosk.data.model.OrderItemAddon
import com.garrotra.kiosk.data.model.OrderItemIngredient
import com.garrotra.kiosk.data.model.OrderPayment
import com.garrotra.kiosk.data.model.PrintSetting
import com.garrotra.kiosk.data.model.PrintStyle
import com.garrotra.kiosk.data.model.SiteSetting
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.net.BindException
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import stubserver.Main
import stubserver.StubServer

// Shared by the printer and order socket tests.

private val seedFile = Path.of("stubs/server/seed.json")
/**
 * Parsed from the same file the server starts from, so settings stored here match what the server
 * serves.
 */
private val seed = JsonParser.parseString(Files.readString(seedFile)).asJsonObject

/** Port 9100, the kitchen printer's, may be held a while by another run on this machine: wait for it. */
fun startServer(printerPort: Int = 0): StubServer {
    // 60 tries at 500 ms waits about 30 s. The last attempt is outside the loop, so its
    // BindException reaches the caller.
    repeat(60) {
        try {
            return Main.start(0, seedFile, 0, printerPort)
        } catch (e: BindException) {
            Thread.sleep(500)
        }
    }
    return Main.start(0, seedFile, 0, printerPort)
}

/**
 * The server's site settings as the pull leaves them in MyApplication, and its print settings in
 * DataStore as HomePageViewModel.fetchPrintSettings stores them (each layout's visible entries, by
 * sequence).
 */
fun storeSettings(dataStoreManager: DataStoreManager) {
    val gson = Gson()
    MyApplication.ourInstance.loadSiteSettings(gson.fromJson(seed["site_settings"], Array<SiteSetting>::class.java).toList())
    val printSettings = seed["print_settings"].asJsonArray.map { json ->
        gson.fromJson(json, PrintSetting::class.java).apply {
            // Styles are keyed by their JSON property name, which is copied into each style.
            // Hidden entries are dropped, and the rest are ordered by sequence.
            list_print_structure = json.asJsonObject["print_structure"].asJsonObject.entrySet()
                .map { (key, style) -> gson.fromJson(style, PrintStyle::class.java).also { it.key = key } }
                .filter { it.visibility }.sortedBy { it.sequence }.toCollection(ArrayList())
        }
    }
    runBlocking { dataStoreManager.savePrintSetting(printSettings) }
}

/** A take-out order as the kiosk sends it: a burger with add-ons and changed ingredients, and fries. */
fun kioskOrder(paidByCard: Boolean) = Order(
    display_order_id = "K-1001", order_type_id = "2", order_type = "Take Out", created_at = "2024-05-03 19:15:00",
    sub_total = 12.1f, total = 12.1f, total_paid = if (paidByCard) 12.1f else 0f,
    order_items = arrayListOf(
        OrderItem(
            product_id = "101", product_name = "Classic Burger", quantity = 1, price = 8f, addons_price = 1.1f, total = 9.1f,
            order_item_addons = arrayListOf(
                OrderItemAddon(addon_id = "321", addon_name = "Cheese", quantity = 1, price = 0.8f, total = 0.8f),
                OrderItemAddon(addon_id = "313", addon_name = "Chilli sauce", quantity = 1, price = 0.3f, total = 0.3f),
            ),
            order_item_ingredients = arrayListOf(
                OrderItemIngredient(ingredient_name = "Lettuce", without = true),
                OrderItemIngredient(ingredient_name = "Onion", quantity = 1, with = true),
            ),
        ),
        OrderItem(product_id = "103", product_name = "Fries", quantity = 1, price = 3f, total = 3f),
    ),
    order_payments = if (paidByCard) arrayListOf(OrderPayment(payment_method_id = "9", payment_method_name = "Credit Card TT", amount = 12.1f)) else arrayListOf(),
)

/** Waits (up to 10 s) for [done], running what is posted to the main thread meanwhile. */
fun await(done: () -> Boolean) {
    // On timeout the loop just ends. The caller's next assertion reports the failure.
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        // Runs main-thread posts, such as the USB permission broadcast, that would otherwise never
        // run.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}
