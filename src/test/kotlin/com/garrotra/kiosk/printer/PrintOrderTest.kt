/*
 * Prints the seeded sample order through the app's two printer helpers, with the layouts stored
 * from the seed's print settings. The customer's bill goes over a simulated USB device, and its
 * texts are read back from the "Print" log. The kitchen ticket goes to the local server's printer
 * port, where it is read back as a job. Both paths need storeSettings to run before printing, and
 * each waits for the "[cut]" that ends a print.
 */
package com.garrotra.kiosk.printer

import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import androidx.room.Room
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.database.GarrotraKioskDatabase
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import print.Print

/** The customer's bill on the USB printer and the kitchen ticket on the network printer, laid out by the server's print settings. */
@RunWith(RobolectricTestRunner::class)
class PrintOrderTest {
    private val app = MyApplication.ourInstance
    private val dataStoreManager = DataStoreManager(app)
    /**
     * An in-memory database, closed after each test.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, GarrotraKioskDatabase::class.java).build()

    @After
    fun close() {
        // Closes the USB printer port opened by printBill, so the next test opens it again.
        Print.PortClose()
        db.close()
    }

    /** Opens the USB printer as the kiosk does and prints the bill of [order]; returns each text the printer was given. */
    private fun printBill(order: Order): List<String> {
        // The layout is read from DataStore, so the settings must be stored before the helper
        // prints.
        storeSettings(dataStoreManager)
        val helper = Post80PrinterHelper(PrintHelper(dataStoreManager, db), app)
        val printer = UsbDevice.Builder(
            "/dev/bus/usb/001/002", 0x0483, 0x5743, 0, 0, 0, "POS", "POS80", "1.0",
            arrayOf(UsbConfiguration(1, "", 0, 0).apply { setInterfaces(arrayOf(UsbInterface(0, 0, "", 7, 1, 2))) }),
            "", false, false, false, false, false
        ).build(IUsbSerialReader.Default())
        // Registers the device with the shadow UsbManager, so connectUSB can find it.
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(printer, true)
        helper.connectUSB()
        // Robolectric's USB service drops the permission request: the test answers it as the system does.
        app.sendBroadcast(
            Intent("com.ibadha").setPackage(app.packageName)
                .putExtra(UsbManager.EXTRA_DEVICE, printer).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true)
        )
        // The port opens only after the broadcast above has been handled, so this polls while it
        // runs the main looper.
        await { Print.IsOpened() }
        runBlocking { helper.printEposOrder(true, null, "", order) }
        // Waits for the final cut, so the list returned holds the whole bill.
        await { ShadowLog.getLogsForTag("Print").any { it.msg == "[cut]\n" } }
        return ShadowLog.getLogsForTag("Print").map { it.msg }
    }

    private fun assertInOrder(text: String, vararg parts: String) {
        // Each part is searched for from the end of the previous match, so the parts must appear
        // in order. For example, the search for "TOTAL" starts after "SUB TOTAL" and has to find a
        // later "TOTAL".
        var from = 0
        for (part in parts) {
            val at = text.indexOf(part, from)
            assertTrue("'$part' missing or out of order in:\n$text", at >= 0)
            from = at + part.length
        }
    }

    @Test
    fun cardPaidBillIsPrintedOnTheUsbPrinter() {
        val bill = printBill(kioskOrder(paidByCard = true))
        assertInOrder(
            bill.joinToString(""), "Harbour Street Kitchen", "K-1001", "Order Type: Take Out", "Qty  Name",
            "1x  Classic Burger", "8.00", "Cheese", "0.80", "Chilli sauce", "0.30", "No Lettuce", "1 Extra Onion",
            "1x  Fries", "3.00", "SUB TOTAL", "12.10", "TOTAL", "12.10", "PAID\n", "Card Payment : 12.10",
            "Thank you for your visit", "[cut]"
        )
        // Checks whole texts in the list, so a separate "PAID\n" is needed; "NOT PAID\n" would not
        // match.
        assertTrue("PAID\n" in bill)
    }

    @Test
    fun cashOrderBillIsNotPaidAndHasNoPaymentDetails() {
        val bill = printBill(kioskOrder(paidByCard = false))
        assertTrue("NOT PAID\n" in bill)
        // A cash order prints no text starting with "Payment Details".
        assertFalse(bill.any { it.startsWith("Payment Details") })
    }

    @Test
    fun kitchenTicketReachesThePrinterAtTheSetIp() {
        // The ticket goes to port 9100 on the local server.
        val server = startServer(printerPort = 9100)
        try {
            storeSettings(dataStoreManager)
            runBlocking { dataStoreManager.savePrinterIp("127.0.0.1") }
            // Reads the IP back from DataStore, so the ticket goes to the stored value.
            val ip = runBlocking { dataStoreManager.getPrinterIp().first() }!!
            val helper = IPPrinterHelper(app, dataStoreManager, db)
            // connectPrinter must return 0 before anything is printed.
            assertEquals(0, runBlocking { helper.connectPrinter(ip) })
            // What helper.printEposOrder(false, logo, "", order, 0f, ip) launches, awaited; the link stays open.
            runBlocking(Dispatchers.IO) { runEposOrder(false, ip, kioskOrder(paidByCard = false), helper, null, "", 0f) }
            // Polls until the server holds exactly one job and that job has reached its cut.
            await { server.printerJobs().singleOrNull().orEmpty().contains("[cut]") }
            assertInOrder(
                server.printerJobs().single(), "K-1001", "Order Type: Take Out", "Classic Burger", "Cheese",
                "Chilli sauce", "No Lettuce", "1 Extra Onion", "Fries", "[cut]"
            )
            helper.disconnectPrinter() // seen while open; closed only so that no link outlives the test
        } finally {
            server.stop()
        }
    }
}
