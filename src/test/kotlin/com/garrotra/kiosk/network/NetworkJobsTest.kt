/*
 * Runs the app's login, data pull, device registration and response decoding against a stub server
 * and checks what each leaves in DataStore and Room. Each test assigns backend itself, because the
 * failed-pull test needs a second server with a changed seed. The lazy login use case and the
 * @After hook read whatever backend holds when they run. The pull tests build their own in-memory
 * Room database and close it at the end. success unwraps each network result and fails the test on
 * anything but Success.
 */
package com.garrotra.kiosk.network

import android.provider.Settings
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.database.GarrotraKioskDatabase
import com.garrotra.kiosk.data.model.Device
import com.garrotra.kiosk.data.model.Result
import com.garrotra.kiosk.network.repo.BusinessListRepo
import com.garrotra.kiosk.network.repo.LoginRepo
import com.garrotra.kiosk.network.repo.PullDataRepo
import com.garrotra.kiosk.network.usecase.BusinessListUseCase
import com.garrotra.kiosk.network.usecase.GetLoginUseCase
import com.garrotra.kiosk.network.usecase.PullDataUseCase
import com.garrotra.kiosk.ui.utils.getCurrentBusiness
import com.garrotra.kiosk.ui.utils.getLoginAdminFromLocal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The network jobs (login, data pull, device registration) and the response decoding, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class NetworkJobsTest {
    /**
     * Set at the start of each test; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var backend: TestBackend
    /**
     * Lazy so the use case is built on first use, after the test has set backend; a later
     * reassignment of backend does not reach an already built instance.
     */
    private val login by lazy { GetLoginUseCase(LoginRepo(backend.remote, backend.dataStore)) }

    /**
     * Stops only the server backend holds at the end, so a test that replaces it must stop the
     * earlier one itself.
     */
    @After
    fun stop() = backend.stop()

    /**
     * An Error or Loading result fails the test here with a ClassCastException.
     */
    private fun <T> success(result: Result<T>): T = (result as Result.Success).data

    @Test
    fun logsInWithPhoneAndOtp() = runBlocking {
        backend = TestBackend()
        val phone = "07700900002"
        // Requesting the OTP makes the stub server record a code for this phone, which otps() then
        // exposes.
        success(login(phone).last())
        // getValue throws if the server holds no code for the phone.
        val code = backend.server.otps().getValue(phone)
        // The code plus one, wrapped to six digits, so it is always different: "999999" becomes
        // "000000" and "000123" becomes "000124".
        val wrong = "%06d".format((code.toInt() + 1) % 1_000_000)
        assertEquals(Result.Error("Invalid OTP"), login.verifyOtp(phone, wrong).last())
        success(login.verifyOtp(phone, code).last())
        // The admin stored at verification holds businesses "1" and "2".
        assertEquals(listOf("1", "2"), backend.dataStore.getLoginAdminFromLocal()!!.businesses!!.map { it.id })
        assertTrue(backend.dataStore.isLogin().first())
        // The business list answers only to the x-token of the login, sent back as x-access-token.
        assertEquals(2, success(BusinessListUseCase(BusinessListRepo(backend.remote))().last()).size)
    }

    @Test
    fun pullsTheBusinessIntoRoomAndDataStore() = runBlocking {
        // The seed is changed before the server starts so that banquet_day lists all seven days
        // and banquet_type is "1"; the assertions on banquet day, order type and
        // showBanquetPorducts rely on these values.
        backend = TestBackend { seed ->
            seed.getAsJsonArray("site_settings").map { it.asJsonObject }.forEach {
                if (it["key"].asString == "banquet_day") it.addProperty("value", "monday,tuesday,wednesday,thursday,friday,saturday,sunday")
                if (it["key"].asString == "banquet_type") it.addProperty("value", "1")
            }
        }
        // allowMainThreadQueries lets the DAO calls below run on the test thread inside
        // runBlocking.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), GarrotraKioskDatabase::class.java)
            .allowMainThreadQueries().build()
        val store = backend.dataStore
        val repo = PullDataRepo(
            backend.remote, db.productDao, db.siteSettingDao, db.categoryDao, db.productAddonDao,
            db.productIngredientDao, db.addonDao, db.paymentMethodDao, db.tableDao, db.floorDao, store, db
        )
        success(PullDataUseCase(repo)("1").last())

        // These counts come from the seed the stub server serves.
        assertEquals(6, db.productDao.getProductList().first().size)
        assertEquals(setOf("Soft drinks", "Hot drinks"), db.categoryDao.getSubcategoryByCategoryId("2").first().map { it.name }.toSet())
        assertEquals(listOf("Ketchup", "Mayonnaise", "Chilli sauce"), db.addonDao.list("301").map { it.name })
        assertEquals(2, db.productAddonDao.getProductParentAddon("101").first().size)
        assertEquals(3, db.productIngredientDao.listByProduct("101").first().size)
        assertEquals("1", db.siteSettingDao.list().first().first { it.key == "banquet_type" }.value)
        assertEquals("Credit Card TT", db.paymentMethodDao.view("9").first()!!.name)
        // The seed has one floor, and that floor has three tables.
        assertEquals(3, db.tableDao.list(db.floorDao.list().single().id).size)

        assertEquals("1", store.getCurrentBusiness()!!.id)
        assertTrue(store.getBanquetDay().first().contains("sunday"))
        assertEquals("1", store.getBanquetOrderType().first())
        assertTrue(MyApplication.ourInstance.showBanquetPorducts)
        assertEquals(listOf("kiosk", "1", "K"), listOf(store.loginUserName().first(), store.loginUserId().first(), store.loginUserPrefix().first()))
        db.close()
    }

    @Test
    fun aPullWhoseInsertFailsKeepsThePreviousMenu() = runBlocking {
        // The database outlives both servers, so the second pull writes over the rows of the
        // first.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), GarrotraKioskDatabase::class.java)
            .allowMainThreadQueries().build()
        // pull reads backend each time it is called, so each call goes to whichever server is
        // current.
        suspend fun pull() = PullDataRepo(
            backend.remote, db.productDao, db.siteSettingDao, db.categoryDao, db.productAddonDao,
            db.productIngredientDao, db.addonDao, db.paymentMethodDao, db.tableDao, db.floorDao, backend.dataStore, db
        ).pullDataApiCall("1").last()
        backend = TestBackend()
        success(pull())
        // Stopped here because @After stops only the last backend.
        backend.stop()
        // The next pull lists one of the burger's add-on links twice, and their insert fails.
        backend = TestBackend { seed ->
            val links = seed.getAsJsonArray("products")[0].asJsonObject.getAsJsonArray("product_addons")
            // Duplicates the first add-on link of the first product.
            links.add(links[0].deepCopy())
        }
        // The assertions below need the failed pull to leave the first pull's rows untouched: 6
        // products and 2 parent add-ons for product 101, as in the test above.
        assertTrue(pull() is Result.Error)
        assertEquals(6, db.productDao.getProductList().first().size)
        assertEquals(2, db.productAddonDao.getProductParentAddon("101").first().size)
        db.close()
    }

    @Test
    fun registersTheDeviceAndValidatesItUntilApproved() = runBlocking {
        backend = TestBackend()
        // The same id as device_id below, so fetchDevice finds nothing until saveDevice has stored
        // the record.
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<MyApplication>().contentResolver, Settings.Secure.ANDROID_ID, "kiosk-under-test")
        assertEquals(Result.Error("Device not found"), login.fetchDevice().last())
        val device = Device(business_id = "1", name = "Till 2", type = "Android", device_type = "Android", service_type = "Epos", device_id = "kiosk-under-test")
        val saved = success(login.saveDevice(device).last())
        assertEquals("pending", saved.status)
        assertEquals("pending", success(login.fetchDevice().last()).status)
        // A server-side approval, which the next fetchDevice reports.
        backend.server.approveDevice(saved.id)
        assertEquals("approved", success(login.fetchDevice().last()).status)
    }

    @Test
    fun interceptorDecodesLongAndShortBodiesAndPassesPlainOnesOn() = runBlocking {
        backend = TestBackend()
        // A long encoded body (filler segments cut before decrypting)
        assertEquals("pk_test_local", backend.remote.fetchMainSiteSettings().body()!!.first { it.key == "connect_stripe_public_key_test" }.value)
        // A short one (87 characters or fewer, decrypted whole)
        assertEquals("OTP sent to 07700900001", backend.remote.callLoginWithPhone("07700900001").body()!!.message)
        // The server's own admin call answers plain JSON, which is passed on unchanged
        val plain = backend.client.newCall(
            Request.Builder().url(backend.server.baseUrl() + "admin/devices/1001/approve").post(ByteArray(0).toRequestBody()).build()
        ).execute()
        // The body is read as a plain string and parsed directly.
        assertEquals("approved", JSONObject(plain.body!!.string()).getString("status"))
    }
}
