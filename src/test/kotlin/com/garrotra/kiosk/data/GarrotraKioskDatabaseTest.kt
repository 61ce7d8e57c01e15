/*
 * Each test gets a fresh in-memory Room database, since JUnit creates a new instance per test
 * method, and closes it afterwards. pull() replays the pull's writes with fixed rows. The tests
 * check what a second pull leaves, how the menu queries filter, and that a category Flow re-emits
 * after a write.
 */
package com.garrotra.kiosk.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.garrotra.kiosk.data.database.GarrotraKioskDatabase
import com.garrotra.kiosk.data.model.Addon
import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.Floor
import com.garrotra.kiosk.data.model.PaymentMethod
import com.garrotra.kiosk.data.model.Product
import com.garrotra.kiosk.data.model.ProductAddon
import com.garrotra.kiosk.data.model.ProductIngredient
import com.garrotra.kiosk.data.model.SiteSetting
import com.garrotra.kiosk.data.model.Table
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Room database as the pull fills it and the menu reads it. */
@RunWith(RobolectricTestRunner::class)
class GarrotraKioskDatabaseTest {
    /**
     * Main-thread queries are allowed because the tests call the DAOs directly on the test thread,
     * inside runBlocking.
     */
    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext(), GarrotraKioskDatabase::class.java
    ).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    private val top = Category(id = "1", name = "Pizza", i_dinein = true, sequence = 2, product_count = 3)
    private val sub = Category(id = "2", parent_id = "1", name = "Large", top_color = "#fff", print_block_id = "7")
    /**
     * dinein is dine-in only and collection is collection only. Both are banquet, which the
     * category queries below also filter on.
     */
    private val dinein = Product(id = "10", name = "Margherita", category_id = "2", price = 8.5f, i_dinein = true, i_banquet = true, sequence = 2)
    private val collection = Product(id = "11", name = "Calzone", category_id = "2", i_collection = true, i_banquet = true)
    private val addon = Addon(id = "20", name = "Toppings", sequence = 1, price = 1.5f, image_url = "t.png", contain = true)
    /**
     * child hangs under addon via parent_id "20". childLink points its parent_id at productAddon's
     * row id "30", not at an addon id.
     */
    private val child = Addon(id = "21", parent_id = "20", name = "Olives", takeaway_price = 0.75f, waiting_price = 0.5f)
    private val productAddon = ProductAddon(id = "30", addon_id = "20", product_id = "10", sequence = 2, max_quantity = 3, created_at = "2024-01-01")
    private val childLink = ProductAddon(id = "31", addon_id = "21", product_id = "10", parent_id = "30", sequence = 1, contain = true)
    private val ingredient = ProductIngredient(id = "40", product_id = "10", ingredient_name = "Basil", with = true, price = 0.25f)
    private val setting = SiteSetting(key = "banquet_day", value = "5", id = "50", is_editable = true, sequence = "1")
    private val card = PaymentMethod("9", "Card")
    private val floor = Floor().apply { id = "60"; name = "Ground"; sequence = 1 }
    /**
     * merge_table_id is set so the menu test can see freeAllTables clear it.
     */
    private val table = Table().apply { id = "70"; floor_id = "60"; number = "T1"; table_status_id = "3"; merge_table_id = "71"; last_order_total = 12.5f }

    /** The writes PullDataRepo.pullDataApiCall makes, in its order. */
    private fun pull() = runBlocking {
        // These lists are wiped before inserting, so a second pull leaves one copy of each
        // product, category, addon, link and ingredient.
        db.productDao.deleteAll(); db.categoryDao.deleteAll(); db.addonDao.deleteAll()
        db.productAddonDao.deleteAll(); db.productIngredientDao.deleteAll()
        // The insert returns one row id per row, so a size of 2 shows both rows were written.
        assertEquals(2, db.categoryDao.insertAllCategoryDB(listOf(top, sub)).size)
        db.productDao.insertAllProduct(listOf(dinein, collection))
        assertEquals(2, db.addonDao.insertMultiple(listOf(addon, child)).size)
        db.siteSettingDao.insertMultiple(listOf(setting))
        db.paymentMethodDao.insertMultiple(listOf(card))
        db.floorDao.insertMultiple(listOf(floor))
        db.tableDao.insertMultiple(listOf(table))
        db.productIngredientDao.insertMultiple(listOf(ingredient))
        assertEquals(2, db.productAddonDao.insertMultiple(listOf(productAddon, childLink)).size)
    }

    @Test
    fun pullStoresEveryListAndAPullAgainReplacesIt() = runBlocking {
        pull()
        pull() // settings, payment methods, floors and tables are not wiped first

        // The query's order is not relied on here, so the rows are sorted by id first.
        assertEquals(listOf(top, sub), db.categoryDao.getCategoryList().first().sortedBy { it.id })
        assertEquals(listOf(addon.toString(), child.toString()), db.addonDao.listAll().map { it.toString() })
        assertEquals(listOf(productAddon, childLink), db.productAddonDao.list())
        // These one-row results show that re-inserting the same ids adds no rows. Re-inserting is
        // all a second pull does to these four tables.
        assertEquals(listOf(setting.toString()), db.siteSettingDao.list().first().map { it.toString() })
        assertEquals(listOf("9 Card false"), db.paymentMethodDao.list().first().map { "${it.id} ${it.name} ${it.disabled}" })
        assertEquals(listOf("60 Ground 1"), db.floorDao.list().map { "${it.id} ${it.name} ${it.sequence}" })
        val stored = db.tableDao.view("70")
        assertEquals(listOf("60", "T1", "3", "71", "12.5"),
            listOf(stored.floor_id, stored.number, stored.table_status_id, stored.merge_table_id, stored.last_order_total.toString()))
        assertEquals(listOf(ingredient), db.productIngredientDao.list().first())
        assertEquals(listOf(dinein.id, collection.id), db.productDao.getProductList().first().map { it.id })
    }

    @Test
    fun menuReadsProductsCategoriesAddonsIngredientsPaymentsAndTables() = runBlocking {
        pull()
        db.productDao.insertAllProduct(listOf(Product(id = "12", category_id = "2", i_dinein = true))) // not banquet

        // With 1 as the second argument only 10 qualifies. Product 12 is dine-in in category "2"
        // but not banquet, and 11 is not dine-in.
        assertEquals(listOf("10"), db.productDao.listDineinProductByCategory("2", 1).first().map { it.id })
        assertEquals(listOf("11"), db.productDao.listCollectionProductByCategory("2", 1).first().map { it.id })
        assertEquals(listOf(sub), db.categoryDao.getSubcategoryByCategoryId("1").first())
        assertEquals(listOf(sub), db.categoryDao.getNoOfCategoryList(1).first()) // "Large" before "Pizza"

        // ProductAddonCollector: the product's addon rows by sequence, each addon, its children
        assertEquals(listOf("31", "30"), db.productAddonDao.getProductParentAddon("10").first().map { it.id })
        assertEquals("Toppings", db.addonDao.view("20").name)
        assertNull(db.addonDao.view("99"))
        assertEquals(listOf("21"), db.addonDao.list("20").map { it.id })
        // True through childLink: product "10", parent link "30", addon "21", with contain set.
        assertTrue(db.productAddonDao.getContainChildAddon("10", "30", "21"))
        // False because no link row joins addon "20" to parent link "30"; productAddon itself has
        // no parent_id.
        assertFalse(db.productAddonDao.getContainChildAddon("10", "30", "20"))
        assertEquals(listOf("40"), db.productIngredientDao.listByProduct("10").first().map { it.id })

        // checkCashAndCardVisible: card stored, cash absent
        assertEquals("Card", db.paymentMethodDao.view("9").first()?.name)
        assertNull(db.paymentMethodDao.view("1").first())

        assertEquals(listOf("70"), db.tableDao.list("60").map { it.id })
        db.tableDao.freeAllTables()
        // After freeing, the table is listed when "1" is passed as the second argument, though its
        // stored status had been "3".
        val freed = db.tableDao.list("60", "1").single()
        assertNull(freed.merge_table_id)
    }

    @Test
    fun categoryListFollowsWrites() = runBlocking {
        // Unlimited capacity lets the collector send without suspending, whatever the receiver's
        // pace.
        val emissions = Channel<List<String>>(Channel.UNLIMITED)
        // Collected on the IO dispatcher so the runBlocking thread stays free to receive. Room's
        // Flow emits the current rows first, then again after each write to the table.
        val job = launch(Dispatchers.IO) { db.categoryDao.getCategoryList().collect { emissions.send(it.map { c -> c.id }) } }
        // withTimeout turns a missing emission into a failure instead of a hang. The first
        // emission is empty because nothing is inserted yet.
        assertEquals(emptyList<String>(), withTimeout(5_000) { emissions.receive() })
        db.categoryDao.insertAllCategoryDB(listOf(top))
        assertEquals(listOf("1"), withTimeout(5_000) { emissions.receive() })
        // The collection never ends on its own and runBlocking waits for its children, so the job
        // must be cancelled for the test to return.
        job.cancel()
    }
}
