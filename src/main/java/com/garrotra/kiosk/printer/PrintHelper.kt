/*
 * Prints orders and their parts through the static `print.Print` API. `printEposOrder` moves the
 * work onto an IO coroutine that calls `printEposOrderJob` with this helper. The other methods
 * write single parts of an order: separators, block headers, ingredients and special instructions.
 * `printIngredients` and `printSpecialInstructions` turn a `PrintStructure` section's style, size
 * and alignment strings into the integer codes passed to `printText`.
 */
package com.garrotra.kiosk.printer

import android.graphics.Bitmap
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
import com.garrotra.kiosk.ui.utils.toNonNullString
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import print.Print

@Singleton
class PrintHelper @Inject constructor(
    internal val dataStoreManager: DataStoreManager,
    internal val garrotraKioskDatabase: GarrotraKioskDatabase,
) {

    /**
     * A `SupervisorJob` keeps one failed print coroutine from cancelling the scope, so later
     * prints can still launch.
     */
    private val job = SupervisorJob()
    private val scopeIo = CoroutineScope(Dispatchers.IO + job)
    /**
     * Uses the US locale number format, so decimal separators stay fixed whatever the device
     * locale is.
     */
    var formatter: DecimalFormat =
        NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
    /**
     * Read once when the singleton is built, so later changes to the application's site settings
     * are not picked up.
     */
    var printBlockBill: SiteSetting? =
        MyApplication.ourInstance.siteSettings.findSetting("print_block_bill")


    fun printEposOrder(
        isBill: Boolean = true,
        tiffintomLogo: Bitmap?,
        title: String?,
        orderDetail: Order,
        voucherPaymentDoneAmount: Float,
        printerId: String = ""
    ) {

        try {
            scopeIo.launch {
                // Failures inside the coroutine are caught here, because the outer try only covers
                // launching the coroutine, not the work it runs.
                try {
                    printEposOrderJob(
                        isBill, printerId, orderDetail, this@PrintHelper,
                        tiffintomLogo, title, voucherPaymentDoneAmount
                    )
                } catch (e: Exception) {
                    // A Toast must be shown on the main thread, so the error message is sent there
                    // from the IO coroutine.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(MyApplication.ourInstance, e.message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        } catch (e: Exception) {
            Toast.makeText(MyApplication.ourInstance, e.message, Toast.LENGTH_LONG).show()
        }
    }

    fun printText(text: String, alignment: Int, font: Int, size: Int) {
        Print.PrintText(text, alignment, font, size)
    }

    /**
     * Prints nothing if the structure has no instruction section, if that section is hidden, or if
     * the instruction is null or empty.
     */
    internal fun printSpecialInstructions(structure: PrintStructure, specialInstruction: String?) {
        structure.items_instruction?.let {
            if (!it.visibility) {
                // This `return` leaves the whole method, not just the `let` block.
                return
            }
            val fontStyle = when (it.style) {
                "underline" -> 4
                "bold" -> 2
                "reverse" -> 8
                else -> 0
            }
            // Each size code combines two values with a bitwise or; for example, "size2" gives 32
            // or 2 = 34. Any other value gives 0.
            val fontSize = when (it.size) {
                "size1" -> 16 or 1
                "size2" -> 32 or 2
                "size3" -> 48 or 3
                else -> 0
            }
            val alignmentInt = when(it.alignment) {
                "center" -> 1
                "right" -> 2
                else -> 0
            }

            if (!Validators.isNullOrEmpty(specialInstruction)) {
                printText(
                    "  Instruction: "+specialInstruction + "\n",
                    alignmentInt,
                    fontStyle,
                    fontSize
                )
            }
        }
    }

    fun printSeparator() {
        Print.PrintText("------------------------------------------------\n", 0, 0, 0)
    }

    /**
     * Prints the block name as a centred header only when it is present and `isBlockName` is true.
     * Otherwise it prints a centred dashed rule instead.
     */
    internal fun printBlockText(productDetail: OrderItem, isBlockName: Boolean) {
        if (!Validators.isNullOrEmpty(productDetail.block_name) && isBlockName) {
            // The codes 1 and 2 match the values the style mappings use for "center" and "bold".
            printText(
                getBlockText(34, productDetail.block_name) + "\n",
                1,
                2,
                0
            )
        } else {
            printText(
                "----------------------------------\n",
                1,
                0,
                0
            )
        }
    }

    /**
     * If the comment contains "parking number:-" in any letter case, the first line is dropped.
     * For example, "Parking number:- 12\nNo onions" becomes "No onions". Otherwise the comment is
     * returned as is.
     */
    fun getCommentWithoutNumber(order: Order): String {
        val comment = order.comment.toNonNullString()
        if (comment.lowercase(Locale.getDefault()).contains("parking number:-")) {
            return comment.lines().drop(1).joinToString("\n")
        }
        return comment
    }

    /**
     * Has three cases. With an ingredient section and at least one ingredient, it uses the
     * section's formatting unless the section is hidden. With no section at all, it prints each
     * ingredient left-aligned with style code 2. With a section but no ingredients, it prints
     * nothing.
     */
    internal fun printIngredients(productDetail: OrderItem, structure: PrintStructure) {
        if (structure.items_ingredients != null
            && productDetail.order_item_ingredients.isNotEmpty()
        ) {
            structure.items_ingredients!!.let {
                if (!it.visibility) {
                    return@let
                }
                val fontStyle = when (it.style) {
                    "underline" -> 4
                    "bold" -> 2
                    "reverse" -> 8
                    else -> 0
                }
                val fontSize =
                    when (it.size) {
                        "size1" -> 16 or 1
                        "size2" -> 32 or 2
                        "size3" -> 48 or 3
                        else -> 0
                    }
                val alignmentInt = when(it.alignment) {
                    "center" -> 1
                    "right" -> 2
                    else -> 0
                }
                productDetail.order_item_ingredients.forEach {
                    printText(returnIngredients(it, structure), alignmentInt, fontStyle, fontSize)
                }
            }
        } else if (structure.items_ingredients == null){
            productDetail.order_item_ingredients.forEach {
                printText(returnIngredients(it, structure), 0, 2, 0)
            }
        }
    }

    /**
     * Both the `with` and `without` branches use `structure.items!!`, so either flag being set
     * with a null `items` throws. If neither flag is set, the result is just the name and a
     * newline.
     */
    fun returnIngredients(orderItemIngredient: OrderItemIngredient, structure: PrintStructure): String {
        var ingrName = orderItemIngredient.ingredient_name

        if (orderItemIngredient.with) {
            // For example, quantity 2 of "Cheese" gives "  2 Extra Cheese" when ingredient titles
            // are shown, and "  2 Cheese" when they are not.
            ingrName = if (structure.items!!.ingredient_title_display) {
                "  ${orderItemIngredient.quantity} Extra $ingrName"
            } else {
                "  ${orderItemIngredient.quantity} $ingrName"
            }
        }

        // This check runs after the `with` branch and builds on `ingrName` as it stands at that
        // point, so it adds "  No " in front of the current name.
        if (orderItemIngredient.without) {
            ingrName = if (structure.items!!.ingredient_title_display)
                "  No $ingrName"
            else
                "  $ingrName"
        }

        return "$ingrName\n"
    }
}
