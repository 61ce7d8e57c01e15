package com.garrotra.kiosk.menu

import android.content.Context
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.OrderItem
import com.garrotra.kiosk.data.model.Product
import com.garrotra.kiosk.data.model.Response
import com.garrotra.kiosk.data.model.Result
import com.garrotra.kiosk.di.NetworkModule
import com.garrotra.kiosk.network.data_source.RemoteDataSource
import com.garrotra.kiosk.network.repo.MenuListRepo
import com.garrotra.kiosk.network.repo.PullDataRepo
import com.garrotra.kiosk.network.usecase.MenuListUseCase
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.utils.calculatedProductPrice
import java.nio.file.Path
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import stubserver.Main
import stubserver.StubServer

/**
 * The replacement server with business 1's menu pulled into Room and DataStore (PullDataRepo), and
 * MenuViewModel built as Hilt builds it, from NetworkModule's providers.
 */
class MenuKit(printerPort: Int = 0) {
    val context: Context = ApplicationProvider.getApplicationContext()
    val server: StubServer = Main.start(0, Path.of("stubs/server/seed.json"), 0, printerPort)
        .also { System.setProperty("kiosk.base_url", it.baseUrl()) }
    val dataStore = DataStoreManager(context)
    private val api = NetworkModule.provideApiService(NetworkModule.provideRetrofit(
        NetworkModule.provideHttpClient(NetworkModule.provideNetworkInterceptor(dataStore)), NetworkModule.provideConverterFactory()))
    private val db = NetworkModule.provideGarrotraKioskDatabase(context)
    private val remote = RemoteDataSource(api)

    init {
        val pulled = runBlocking {
            PullDataRepo(remote, db.productDao, db.siteSettingDao, db.categoryDao, db.productAddonDao, db.productIngredientDao,
                db.addonDao, db.paymentMethodDao, db.tableDao, db.floorDao, dataStore).pullDataApiCall("1").first { it !is Result.Loading }
        }
        check(pulled is Result.Success) { "pull failed: $pulled" }
    }

    private val printHelper = NetworkModule.providePrintHelperTemp(dataStore, db)
    val vm = MenuViewModel(
        dataStore,
        MenuListUseCase(MenuListRepo(remote, db.productDao, db.categoryDao, db.productAddonDao, db.siteSettingDao,
            db.productIngredientDao, db.addonDao, db.paymentMethodDao)),
        api, NetworkModule.providePrintHelper(printHelper), NetworkModule.provideIPPrintHelperTemp(context, dataStore, db), context
    )

    /** A new order of the type Home's buttons create ("1" dine-in, "2" take-out), as the menu page takes it. */
    fun startOrder(orderTypeId: String) {
        vm.assignOrderObj(Order(order_type_id = orderTypeId))
        vm.orderObjCurrent
    }

    /** The products the menu page shows for a category, priced as their cards price them. */
    fun products(categoryId: String): List<Product> {
        var shown: List<Product>? = null
        val job = vm.viewModelScope.launch { shown = (vm.productListState.first() as Response.Success).data }
        vm.changeSelectedCategory(Category(id = categoryId), 3)
        until { shown }
        job.cancel()
        return shown!!.onEach { it.selected_price = it.calculatedProductPrice(vm.order.value.order_type_id) }
    }

    fun add(categoryId: String, name: String) = vm.getOrderItemFromProduct(products(categoryId).single { it.name == name })

    fun line(name: String): OrderItem = vm.orderObjCurrent.order_items!!.single { it.product_name == name }

    fun close() {
        db.close()
        server.stop()
    }
}

/** Runs the main looper (viewModelScope's thread) until [value] gives non-null, for at most 20 s. */
fun <T : Any> until(value: () -> T?): T {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

fun untilTrue(condition: () -> Boolean) = until { if (condition()) true else null }
