/*
 * Drives a ZQPrinterSDK printer over USB or a network address, and turns order-item data plus a
 * PrintStructure layout into formatted text lines. connectPrinter has to run before printing. It
 * stores the SDK's connect result in nRet and reuses the zonerich instance, which every print call
 * goes through. The print methods map each layout section's style, size and alignment strings to
 * the SDK's integer codes and send each line through printText. printEposOrder hands the whole
 * order job to runEposOrder on an IO scope that this helper owns.
 */
package com.garrotra.kiosk.printer

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.Toast
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.database.GarrotraKioskDatabase
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.OrderItem
import com.garrotra.kiosk.data.model.OrderItemIngredient
import com.garrotra.kiosk.data.model.PrintStructure
import com.garrotra.kiosk.data.model.SiteSetting
import com.garrotra.kiosk.ui.utils.Validators
import com.garrotra.kiosk.ui.utils.findSetting
import com.garrotra.kiosk.ui.utils.getBlockText
import com.zqprintersdk.ZQPrinterSDK
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Singleton
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
class IPPrinterHelper(
    @ApplicationContext private val context: Context,
    internal val dataStoreManager: DataStoreManager,
    internal val garrotraKioskDatabase: GarrotraKioskDatabase
) {
    /**
     * Holds the result of the most recent Prn_Connect call and starts at -1. connectPrinter treats
     * 0 as a live link that has to be dropped before reconnecting. A null SDK instance also
     * records -1.
     */
    var nRet = -1
    /**
     * Shared SDK handle for every connect, disconnect and print call; when it is null those calls
     * do nothing.
     */
    var zonerich: ZQPrinterSDK? = ZQPrinterSDK()
    var formatter: DecimalFormat =
        NumberFormat.getNumberInstance(Locale.US) as DecimalFormat

    /**
     * A SupervisorJob keeps one failed print coroutine from cancelling the others launched on
     * scopeIo.
     */
    private val job: CompletableJob = SupervisorJob()
    private val scopeIo = CoroutineScope(Dispatchers.IO + job)

    /**
     * Looked up once when the helper is built, so later changes to the application's site settings
     * are not seen here.
     */
    var printBlockBill: SiteSetting? =
        MyApplication.ourInstance.siteSettings.findSetting("print_block_bill")

    suspend fun connectPrinter(
        ip: String?
    ): Int {
        // Switches to the IO dispatcher so connecting stays off the caller's thread. If the last
        // attempt returned 0, the old link is closed before connecting again. Any exception yields
        // -1 and leaves nRet as it was.
        return withContext(Dispatchers.IO) {
            try {
                val usbPermission = nRet

                if (usbPermission == 0) {
                    if (zonerich != null) {
                        disconnectPrinter()
                        connectPrinterUsbIp(ip)
                    } else {
                        zonerich = ZQPrinterSDK()
                        connectPrinterUsbIp(ip)
                    }
                } else {
                    connectPrinterUsbIp(ip)
                }
                nRet
            } catch (e: Exception) {
                Log.e("Zonerich Connection error", e.toString())
                -1
            }
        }
    }

    fun disconnectPrinter() {
        zonerich?.Prn_Disconnect()
    }

    private fun connectPrinterUsbIp(
        ipAddress: String?
    ) {
        // A null or empty address selects USB0; otherwise ":9100" is appended, so "printer-host"
        // becomes "printer-host:9100".
        nRet = if (Validators.isNullOrEmpty(ipAddress)) {
            zonerich?.Prn_Connect("USB0", context) ?: -1
        } else {
            zonerich?.Prn_Connect("$ipAddress:9100", context) ?: -1
        }
    }

    fun printEposOrder(
        isBill: Boolean = true,
        tiffintomLogo: Bitmap?,
        title: String?,
        orderDetail: Order,
        voucherPaymentDoneAmount: Float,
        printerId: String = ""
    ) {
        try {
            // Returns at once; runEposOrder runs later on scopeIo and receives this helper along
            // with the order data.
            scopeIo.launch {
                runEposOrder(
                    isBill,
                    printerId,
                    orderDetail,
                    this@IPPrinterHelper,
                    tiffintomLogo,
                    title,
                    voucherPaymentDoneAmount
                )
            }
        } catch (e: Exception) {
            Toast.makeText(MyApplication.ourInstance, e.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Prints one line per ingredient. When the structure has an ingredients section, nothing
     * prints unless that section is visible, and its strings choose the codes. When the section is
     * absent, each ingredient prints with alignment 0, style code 2 and size 0.
     */
    internal fun printIngredients(productDetail: OrderItem, structure: PrintStructure) {

        if (structure.items_ingredients != null) {
            if (productDetail.order_item_ingredients.isNotEmpty()) {
                if (structure.items_ingredients!!.visibility) {
                    val fontStyle = when (structure.items_ingredients!!.style) {
                        "underline" -> 4
                        "bold" -> 2
                        "reverse" -> 8
                        else -> 0
                    }

                    val fontSize = when (structure.items_ingredients!!.size) {
                        "size1" -> 1
                        "size2" -> 2
                        "size3" -> 3
                        else -> 0
                    }

                    val fontAlign = when (structure.items_ingredients!!.alignment) {
                        "left" -> 0
                        "center" -> 1
                        "right" -> 2
                        else -> 0
                    }
                    // The size string feeds two codes that are ORed together: "size2" gives 0x20
                    // or 2 = 0x22, and an unknown size gives 0.
                    val sizeArg = when (structure.items_ingredients!!.size) {
                        "size1" -> 0x10
                        "size2" -> 0x20
                        "size3" -> 0x30
                        else -> 0
                    }
                    val size = sizeArg or fontSize
                    for (ingredient in productDetail.order_item_ingredients) {
                        printText(returnIngredients(ingredient, structure), fontAlign, fontStyle, size)
                    }
                }

            }
        } else {
            if (productDetail.order_item_ingredients.isNotEmpty()) {
                for (ingredient in productDetail.order_item_ingredients) {
                    printText(returnIngredients(ingredient, structure), 0, 2, 0)
                }
            }
        }
    }

    fun printText(text: String, alignment: Int, font: Int, size: Int) {
        zonerich?.Prn_PrintText(text, alignment, font, size)
    }

    /**
     * The block name is printed centered with style code 2 only when isBlockName is true and the
     * name is non-empty. Otherwise a centered dash line is printed instead.
     */
    internal fun printBlockText(productDetail: OrderItem, isBlockName: Boolean) {
        if (!Validators.isNullOrEmpty(productDetail.block_name) && isBlockName) {
            printText("${getBlockText(34, productDetail.block_name)}\n", 1, 2, 0)
        } else {
            printText("----------------------------------\n", 1, 0, 0)
        }
    }

    fun printSeparator() {
        printText(
            "------------------------------------------------\n",
            0,
            0,
            0
        )
    }

    /**
     * Unlike printIngredients there is no fallback here. Nothing prints when the instruction
     * section is missing or hidden, or when the instruction is null or empty. The same size
     * encoding applies, so "size1" gives 0x11.
     */
    internal fun printSpecialInstructions(structure: PrintStructure, specialInstruction: String?) {
        if (structure.items_instruction != null) {
            if (structure.items_instruction!!.visibility) {
                val fontStyle = when (structure.items_instruction!!.style) {
                    "underline" -> 4
                    "bold" -> 2
                    "reverse" -> 8
                    else -> 0
                }

                val fontSize = when (structure.items_instruction!!.size) {
                    "size1" -> 1
                    "size2" -> 2
                    "size3" -> 3
                    else -> 0
                }

                val fontAlign = when (structure.items_instruction!!.alignment) {
                    "left" -> 0
                    "center" -> 1
                    "right" -> 2
                    else -> 0
                }
                val sizeArg = when (structure.items_instruction!!.size) {
                    "size1" -> 0x10
                    "size2" -> 0x20
                    "size3" -> 0x30
                    else -> 0
                }
                val size = sizeArg or fontSize
                if (!Validators.isNullOrEmpty(specialInstruction))
                    printText("  Instruction: $specialInstruction\n", fontAlign, fontStyle, size)
            }
        }
    }

    /**
     * Builds one ingredient line. structure.items must be non-null whenever the ingredient is
     * marked with or without, or the !! throws. For quantity 2 of "Onion" marked with, and title
     * display on, the result is "  2 Extra Onion\n". An ingredient marked neither way prints
     * unindented.
     */
    fun returnIngredients(orderItemIngredient: OrderItemIngredient, structure: PrintStructure): String {
        var text = orderItemIngredient.ingredient_name
        if (orderItemIngredient.with) {
            if (structure.items!!.ingredient_title_display) {
                text = "  ${orderItemIngredient.quantity} Extra $text"
            } else {
                text = "  ${orderItemIngredient.quantity} $text"
            }
        }
        // This check comes after the with branch, so an ingredient flagged both ways gets "No"
        // placed in front of the Extra text.
        if (orderItemIngredient.without) {
            if (structure.items!!.ingredient_title_display) {
                text = "  No $text"
            } else {
                text = "  $text"
            }
        }
        return "${text}\n"
    }
}
