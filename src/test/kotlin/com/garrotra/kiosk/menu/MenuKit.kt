package com.garrotra.kiosk.menu

import android.content.Context
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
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
import com.garrotra.kiosk.ui.utils.PHP_DATE_TIME_FORMAT_ZULU
import com.garrotra.kiosk.ui.utils.calculatedProductPrice
import com.garrotra.kiosk.ui.utils.convertMsToDesiredFormat
import java.nio.file.Path
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import print.Print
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
    val db = NetworkModule.provideGarrotraKioskDatabase(context)
    private val remote = RemoteDataSource(api)

    init {
        val pulled = runBlocking {
            PullDataRepo(remote, db.productDao, db.siteSettingDao, db.categoryDao, db.productAddonDao, db.productIngredientDao,
                db.addonDao, db.paymentMethodDao, db.tableDao, db.floorDao, dataStore, db).pullDataApiCall("1").first { it !is Result.Loading }
        }
        check(pulled is Result.Success) { "pull failed: $pulled" }
    }

    private val printHelper = NetworkModule.providePrintHelperTemp(dataStore, db)
    val vm by lazy {
        MenuViewModel(
            dataStore,
            MenuListUseCase(MenuListRepo(remote, db.productDao, db.categoryDao, db.productAddonDao, db.siteSettingDao,
                db.productIngredientDao, db.addonDao, db.paymentMethodDao)),
            api, NetworkModule.providePrintHelper(printHelper), NetworkModule.provideIPPrintHelperTemp(context, dataStore, db), context
        )
    }

    /** Plugs in a USB receipt printer (before the view model connects to it) and answers the permission request as the system does. */
    fun plugInUsbPrinter() {
        val printer = UsbDevice.Builder(
            "/dev/bus/usb/001/002", 0x0483, 0x5743, 0, 0, 0, "POS", "POS80", "1.0",
            arrayOf(UsbConfiguration(1, "", 0, 0).apply { setInterfaces(arrayOf(UsbInterface(0, 0, "", 7, 1, 2))) }),
            "", false, false, false, false, false
        ).build(IUsbSerialReader.Default())
        shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(printer, true)
        vm
        context.sendBroadcast(Intent("com.ibadha").setPackage(context.packageName)
            .putExtra(UsbManager.EXTRA_DEVICE, printer).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        untilTrue { Print.IsOpened() }
    }

    /** A new order of the type Home's buttons create ("1" dine-in, "2" take-out), as the menu page takes it. */
    fun startOrder(orderTypeId: String) {
        vm.assignOrderObj(Order(order_type_id = orderTypeId, display_order_id = "K1", order_items = ArrayList(),
            created_at = System.currentTimeMillis().convertMsToDesiredFormat(PHP_DATE_TIME_FORMAT_ZULU)))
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
        Print.PortClose()
        // The database stays open: the view models' Room flows end on their own threads after the test.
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
