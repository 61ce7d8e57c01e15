/*
 * Prints one order as a Prep Ticket or a Bill on the receipt printer, laying it out in the order
 * the saved print settings list their entries. PrintEposOrderTask.printEposOrder reads site
 * settings and the stored print structure, then walks each PrintStyle entry in turn. For each
 * entry it works out style, size and alignment, then prints that entry's block through
 * PrintHelper. Totals are printed after the per-key switch. After the loop it adds a comment
 * fallback and a repeated customer name, then feeds and cuts the paper. The module-level
 * printEposOrderJob builds a task from its arguments and runs it once.
 */
package com.garrotra.kiosk.printer

import android.graphics.Bitmap
import android.util.Log
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.PrintStructure
import com.garrotra.kiosk.data.model.PrintStyle
import com.garrotra.kiosk.ui.utils.DD_MM_YYYY_HH_MM_A
import com.garrotra.kiosk.ui.utils.PHP_DATE_TIME_FORMAT
import com.garrotra.kiosk.ui.utils.PHP_DATE_TIME_FORMAT_ZULU
import com.garrotra.kiosk.ui.utils.Validators.isNullOrEmpty
import com.garrotra.kiosk.ui.utils.calculateNumberOfLines
import com.garrotra.kiosk.ui.utils.convertMsToDesiredFormat
import com.garrotra.kiosk.ui.utils.findSetting
import com.garrotra.kiosk.ui.utils.format
import com.garrotra.kiosk.ui.utils.formatAddress
import com.garrotra.kiosk.ui.utils.formatUnknownDateTime
import com.garrotra.kiosk.ui.utils.getCommentOnlyNumber
import com.garrotra.kiosk.ui.utils.getProductNameWithPad
import com.garrotra.kiosk.ui.utils.orderTypeText
import com.garrotra.kiosk.ui.utils.padLeftSpace
import com.garrotra.kiosk.ui.utils.padRightSpaces
import com.garrotra.kiosk.ui.utils.printPaymentStatus
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.flow.first
import print.Print
import java.util.Locale

/**
 * Holds everything one print run needs. Every value is fixed at construction, so a task object
 * describes a single ticket. The helper supplies the data store, database, number formatter and
 * print calls shared with the rest of the printer code.
 */
class PrintEposOrderTask(
    private val isBill: Boolean,
    private val printerId: String,
    private val orderDetail: Order,
    private val helper: PrintHelper,
    private val tiffintomLogo: Bitmap?,
    private val title: String,
    private val voucherPaymentDoneAmount: Float
) {

    /**
     * Runs as a suspend function because it waits on the first value of data-store flows and on
     * DAO lookups. Site settings, the chosen print structure and the formatting mode are all set
     * up before the try block. A failure there propagates to the caller. A failure inside the try
     * block stops the ticket part-way, skips the feed and cut, and only writes the exception to
     * standard output.
     */
    suspend fun printEposOrder() {

        // A kitchen copy is printed only when this is not a bill and a printer id was given. For
        // example, isBill = false with printerId "" still yields a bill-style copy. Most later
        // branches switch on this flag: which print structure is chosen, item naming and quantity,
        // block headings, and header entries printed only on kitchen copies.
        val kitchenCopy = if (isBill || printerId == "") false else true

        val application = MyApplication.ourInstance
        val siteSettings = application.siteSettings

        // These two footers may be absent. A missing setting becomes an empty string, and the
        // "footer" entry skips empty values.
        val footerASetting = siteSettings.findSetting("footer_a")
        val footerBSetting = siteSettings.findSetting("footer_b")

        val paymentSettings = HashMap<String, String>()
        // Each of these five settings is dereferenced with !!, so all of them must exist. A
        // missing one throws before the try block and aborts the print. A present setting with a
        // null value is stored as "". The map is later passed to printPaymentStatus and read for
        // the cash and card labels in payment details.
        paymentSettings["paid_payment_title"] = siteSettings.findSetting("paid_payment_title")!!.value ?: ""
        paymentSettings["unpaid_payment_title"] = siteSettings.findSetting("unpaid_payment_title")!!.value ?: ""
        paymentSettings["partial_payment_title"] = siteSettings.findSetting("partial_payment_title")!!.value ?: ""
        paymentSettings["card_payment_type"] = siteSettings.findSetting("card_payment_type")!!.value ?: ""
        paymentSettings["cash_payment_type"] = siteSettings.findSetting("cash_payment_type")!!.value ?: ""

        val footerA = footerASetting?.value ?: ""
        val footerB = footerBSetting?.value ?: ""

        val findFooterOrderTypeSettingForOrderType = orderDetail.order_type_id
        // Chooses the footer setting by the raw order_type_id string: "1" dine-in, "2" takeaway,
        // "3" delivery, "5" waiting. Any other id, or a null or empty one, gives no setting, so
        // footerOrderTypeSpecific ends up as "" and the header_order_type and footer_order_type
        // entries print nothing.
        val footerByOrderTypeSetting = when {
            !isNullOrEmpty(findFooterOrderTypeSettingForOrderType) && findFooterOrderTypeSettingForOrderType == "2" -> siteSettings.findSetting("footer_takeaway")
            !isNullOrEmpty(findFooterOrderTypeSettingForOrderType) && findFooterOrderTypeSettingForOrderType == "3" -> siteSettings.findSetting("footer_delivery")
            !isNullOrEmpty(findFooterOrderTypeSettingForOrderType) && findFooterOrderTypeSettingForOrderType == "5" -> siteSettings.findSetting("footer_waiting")
            !isNullOrEmpty(findFooterOrderTypeSettingForOrderType) && findFooterOrderTypeSettingForOrderType == "1" -> siteSettings.findSetting("footer_dinein")
            else -> null
        }

        val footerOrderTypeSpecific = footerByOrderTypeSetting?.value ?: ""

        // These start empty, so if no stored print setting matches, the layout loop below has no
        // entries to print. The printer still gets the trailing blank line, feed and cut.
        var printStructure = PrintStructure()
        var printStructureList: MutableList<PrintStyle> = mutableListOf()
        val printSetting = helper.dataStoreManager.getPrintSetting().first()
        if (printSetting != null) {
            // Takes the first stored setting whose name matches, ignoring case. Kitchen copies
            // accept "Prep Ticket" or "Custom Prep Ticket"; bills accept "Bill" or "Custom Bill".
            // The loop breaks on the first match, so list order decides between the plain and
            // custom variants. A null list entry, or a matching entry without print_structure,
            // throws a NullPointerException here, outside the try block.
            for (item in printSetting) {
                val found = if (kitchenCopy) {
                    item!!.name.equals("Prep Ticket", true) || item.name.equals("Custom Prep Ticket", true)
                } else {
                    item!!.name.equals("Bill", true) || item.name.equals("Custom Bill", true)
                }

                if (found) {
                    printStructure = item!!.print_structure!!
                    printStructureList = item.list_print_structure
                    break
                }
            }
        }

        Log.e("kitchenCopy", "kitchenCopyfindSetting " + kitchenCopy)

        // The ticket header text is printed only by the "ticket_header" entry, and only on bills.
        // A missing setting or a null value leaves it empty, so nothing is printed.
        val header = application.siteSettings.findSetting("ticket_header")
        var ticketHeader = ""
        if (header != null) {
            ticketHeader = header.value ?: ""
        }

        // 0 = left, 1 = center, 2 = right
        val findSetting = application.siteSettings.findSetting("ticket_header_type")
        // Unlike the per-entry alignment read inside the loop, this comes from the site setting
        // "ticket_header_type". The match ignores case, and any other value keeps it at left.
        var alignment = 0
        if (findSetting != null) {
            when {
                findSetting.value.equals("center", true) -> alignment = 1
                findSetting.value.equals("right", true) -> alignment = 2
            }
        }

        // Totals are shown unless kitchen_total_visible is "no" or "false" (any case) or exactly
        // "0". This setting is read for bills as well as kitchen copies, so "no" also hides the
        // amount lines on a bill. It also controls the comment fallback after the loop.
        var isPriceVisible = true
        val kitchenTotalVisibleSetting = application.siteSettings.findSetting("kitchen_total_visible")
        if (kitchenTotalVisibleSetting != null) {
            if (kitchenTotalVisibleSetting.value.equals("no", true) || kitchenTotalVisibleSetting.value.equals("false", true) || kitchenTotalVisibleSetting.value.equals("0")) {
                isPriceVisible = false
            } else {
                isPriceVisible = true
            }
        } else {
            isPriceVisible = true
        }

        // An empty or null order_type_id maps to 0, which matches none of the type checks (1
        // dine-in, 3 delivery) used below. A non-numeric id makes toInt throw, and since this is
        // outside the try block the print is aborted.
        val orderTypeId = if (orderDetail.order_type_id.toNonNullString() == "") 0 else orderDetail.order_type_id.toNonNullString().toInt()

        // Sets the shared formatter to two decimal places for every item and add-on price below.
        // Any other user of helper.formatter sees the same pattern afterwards.
        helper.formatter.applyPattern("0.00")

        // These formatting variables live outside the loop because each entry overwrites them. The
        // block after the loop also reuses style, txtSize, size and alignment1 for the repeated
        // customer name.
        var createdDate = ""
        var createdTime = ""
        var style = 0
        var txtSize = 0
        var size = 0
        var alignment1 = 0
        try {
            if (orderDetail.created_at.toNonNullString() != "") {
                // Picks the parse pattern by whether the stored timestamp contains "Z": the Zulu
                // pattern if so, the plain one otherwise. Date and time are formatted separately,
                // as "dd-MM-yyyy" and "hh:mm a", so order_date and order_time can print them apart
                // or on one line.
                if (orderDetail.created_at.toNonNullString().contains("Z")) {
                    createdDate = formatUnknownDateTime(orderDetail.created_at, PHP_DATE_TIME_FORMAT_ZULU, "dd-MM-yyyy").toNonNullString()
                    createdTime = formatUnknownDateTime(orderDetail.created_at, PHP_DATE_TIME_FORMAT_ZULU, "hh:mm a").toNonNullString()
                } else {
                    createdDate = formatUnknownDateTime(orderDetail.created_at, PHP_DATE_TIME_FORMAT, "dd-MM-yyyy").toNonNullString()
                    createdTime = formatUnknownDateTime(orderDetail.created_at, PHP_DATE_TIME_FORMAT, "hh:mm a").toNonNullString()
                }
            }

            // Formatted once before the loop, so every receipt_time entry on this ticket shows the
            // same moment.
            val timeNowPremium = System.currentTimeMillis().convertMsToDesiredFormat(DD_MM_YYYY_HH_MM_A)

            var i = 0
            // Index-based walk over the configured entries. Entry order on the paper is exactly
            // the list order. A key with no matching branch prints nothing but still advances i.
            while (i < printStructureList.size) {

                val item = printStructureList[i]

                val keyTxt = item.key.toNonNullString()
                Log.e("keykeykey", "keykey $keyTxt")

                // Style codes passed to printText are 2 for bold, 4 for underline and 8 for
                // reverse. Any other or null style gives 0.
                style = when (item.style) {
                    "bold" -> 2
                    "underline" -> 4
                    "reverse" -> 8
                    else -> 0
                }

                // Each size yields two numbers that are combined as size or txtSize when printing.
                // size1 gives 1 or 16 = 17, size2 gives 2 or 32 = 34, size3 gives 3 or 48 = 51,
                // and anything else gives 0. The bare size value also decides whether item lines
                // use fixed-width padding (size 2 or 3) or calculateNumberOfLines (size 0 or 1).
                when (item.size) {
                    "size1" -> {
                        txtSize = 16
                        size = 1
                    }

                    "size2" -> {
                        txtSize = 32
                        size = 2
                    }

                    "size3" -> {
                        txtSize = 48
                        size = 3
                    }

                    else -> {
                        txtSize = 0
                        size = 0
                    }
                }

                alignment1 = when (item.alignment) {
                    "center" -> 1
                    "right" -> 2
                    else -> 0
                }

                // Per-entry flags. separator adds a helper separator after the block.
                // all_separator puts dashed rules between items and suppresses block headings.
                // price shows item prices. block_name controls block headings and the blank line
                // between items.
                val isSeperator = item.separator
                val isSeparatorAll = item.all_separator
                val isPrice = item.price
                val isBlockNameVisible = item.block_name

                // Only the amount keys set this. Their text is built after the when, so all totals
                // share one padding routine.
                var isAmount = false

                when (keyTxt) {
                    "order_no" -> {
                        if (!isNullOrEmpty(orderDetail.display_order_id)) {
                            // Prefers display_order_id and falls back to the internal _id when it
                            // is null or empty.
                            helper.printText("${orderDetail.display_order_id}\n", alignment1, style, size or txtSize)
                        } else {
                            helper.printText("${orderDetail._id}\n", alignment1, style, size or txtSize)
                        }
                        if (isSeperator) {
                            helper.printSeparator()
                        }

                    }

                    "table_no" -> {
                        // Table number and diner count are printed only for order type 1; other
                        // types skip the whole entry, including its separator.
                        if (orderTypeId == 1) {
                            helper.printText("Table No: ${orderDetail.table_number}\n", alignment1, style, size or txtSize)
                            if (isSeperator) {
                                helper.printSeparator()
                            }
                        }

                    }

                    "no_of_diners" -> {
                        if (orderTypeId == 1) {
                            helper.printText("Diner: ${orderDetail.no_guest}\n", alignment1, style, size or txtSize)
                            if (isSeperator) {
                                helper.printSeparator()
                            }
                        }
                    }

                    "serve_by" -> {
                        // Waits for the first stored login name, so the served-by line shows
                        // whoever is signed in when printing, not who created the order.
                        val loginName = helper.dataStoreManager.loginUserName().first()
                        helper.printText("Served By: ${loginName}\n", alignment1, style, size or txtSize)
                        if (isSeperator) {
                            helper.printSeparator()
                        }
                    }

                    "customer_detail" -> {
                        if (!isNullOrEmpty(orderDetail.customer_name)) {
                            helper.printText("${orderDetail.customer_name}\n", alignment1, style, size or txtSize)
                        }

                        // The address is only looked up for order type 3. It stays null otherwise,
                        // which counts as empty in the separator test below.
                        var formatAddress1: String? = null
                        if (orderTypeId == 3) {
                            formatAddress1 = formatAddress(orderDetail)
                            if (!isNullOrEmpty(formatAddress1)) {
                                helper.printText("${formatAddress1}\n", alignment1, style, size or txtSize)
                            }
                        }
                        // The separator is only considered when a customer object exists. Even
                        // then it is skipped if name, mobile and address are all empty, so an
                        // anonymous order leaves no stray rule.
                        val mobile = if (orderDetail.customer != null) orderDetail.customer!!.mobile else null
                        if (orderDetail.customer != null) {
                            if (!isNullOrEmpty(mobile.toNonNullString())) {
                                helper.printText("${mobile}\n", alignment1, style, size or txtSize)
                            }

                            if (isSeperator && !(isNullOrEmpty(orderDetail.customer_name) && isNullOrEmpty(mobile) && isNullOrEmpty(formatAddress1))) {
                                helper.printSeparator()
                            }
                        }
                    }

                    "header_customer_name" -> {
                        // Printed only on kitchen copies. The name is printed even when it is null
                        // or empty, because there is no emptiness check here.
                        if (kitchenCopy) {
                            helper.printText("${orderDetail.customer_name}\n", alignment1, style, size or txtSize)
                            if (isSeperator) {
                                helper.printSeparator()
                            }
                        }

                    }

                    "footer_order_type" -> {
                        // footer_order_type and header_order_type print the same upper-cased
                        // order-type footer. Both need a kitchen copy and a non-empty footer, so
                        // where the entry sits in the list decides whether it shows at the top or
                        // the bottom.
                        if (!isNullOrEmpty(footerOrderTypeSpecific) && kitchenCopy) {
                            helper.printText("${footerOrderTypeSpecific.uppercase(Locale.getDefault())}\n", alignment1, style, size or txtSize)
                            if (isSeperator) {
                                helper.printSeparator()
                            }
                        }
                    }

                    "order_time" -> {
                        // Skipped when created_at was empty or failed to format to a non-empty
                        // value.
                        if (!isNullOrEmpty(createdTime)) {
                            helper.printText("Time :$createdTime\n", alignment1, style, size or txtSize)
                            if (isSeperator) {
                                helper.printSeparator()
                            }
                        }

                    }

                    "order_date" -> {
                        if (!isNullOrEmpty(createdDate)) {
                            // When the order time entry is visible, the date ends with a space and
                            // no newline, so the time prints on the same line, and the separator is
                            // skipped.
                            if (printStructure.order_time != null && printStructure.order_time!!.visibility) {
                                helper.printText("Date :$createdDate ", alignment1, style, size or txtSize)
                            } else {
                                helper.printText("Date :$createdDate\n", alignment1, style, size or txtSize)
                                if (isSeperator) {
                                    helper.printSeparator()
                                }
                            }
                        }
                    }

                    "items" -> {
                        Log.e("priceInItems", "priceInItems ${isPrice}")

                        // index counts items from 1 and is only used to avoid a dashed rule after
                        // the last item. previousBlockId and misc carry the previous item's block
                        // id and misc flag, used to decide when to print a block heading.
                        var index = 0

                        var previousBlockId: String? = null
                        var misc = false

                        // order_items must not be null; a null list throws and, through the outer
                        // catch, ends the ticket without a cut.
                        for (item in orderDetail.order_items!!) {
                            index += 1
                            var addonTxt = ""
                            // Kitchen copies use the short product name when one is set; bills
                            // always use the full name.
                            val name = if (kitchenCopy) {
                                if (!isNullOrEmpty(item.product_short_name)) {
                                    item.product_short_name
                                } else {
                                    item.product_name
                                }
                            } else {
                                item.product_name
                            }
                            val itemName = name.toNonNullString()
                            // Kitchen copies print sent_to_kitchen_quantity_for_local_use unless
                            // it is 0, in which case they fall back to the full quantity. Bills
                            // always print quantity.
                            val quantity = if (kitchenCopy) {
                                if (item.sent_to_kitchen_quantity_for_local_use == 0) {
                                    item.quantity
                                } else {
                                    item.sent_to_kitchen_quantity_for_local_use
                                }
                            } else {
                                item.quantity
                            }

                            // Builds the quantity prefix by digit count. 3 becomes "3x ", 12
                            // becomes "12x", 123 becomes "123x " and 1234 becomes "1234x". Five or
                            // more digits get no "x" at all.
                            val dots = when {
                                quantity.toString().length <= 1 -> quantity.toString() + "x "
                                quantity.toString().length <= 2 -> quantity.toString() + "x"
                                quantity.toString().length <= 3 -> quantity.toString() + "x "
                                quantity.toString().length <= 4 -> quantity.toString() + "x"
                                else -> quantity.toString()
                            }

                            // The item's own price excludes add-ons, which are printed on their
                            // own lines. With total 12.50 and addons_price 2.50, the price shown
                            // is 10.00, which is 5 characters long.
                            val numberLength = helper.formatter.format(item.total - item.addons_price).length

                            var itemPrice = if (isPrice) helper.formatter.format(item.total - item.addons_price) else ""
                            itemPrice = if (isPrice) itemPrice else ""

                            // Sizes 2 and 3 pad the line to a fixed width chosen by price length.
                            // A 3-character price pads to 40, 4 to 8 characters pad to 39, and
                            // anything else pads to 38. So the 5-character "10.00" uses 39. Sizes
                            // 0 and 1 hand the name, price, text size and prefix to
                            // calculateNumberOfLines instead.
                            var formattedItemWithPrice = if (size != 1 && size != 0) {
                                when {
                                    numberLength == 3 -> getProductNameWithPad(dots + itemName, itemPrice, 40)
                                    numberLength > 3 && numberLength <= 8 -> getProductNameWithPad(dots + itemName, itemPrice, 39)
                                    else -> getProductNameWithPad(dots + itemName, itemPrice, 38)
                                }
                            } else {
                                calculateNumberOfLines(itemName, itemPrice, txtSize, dots)
                            }

                            val retrieveBlockId = previousBlockId

                            if (retrieveBlockId != null) {
                                // After the first item, a heading is printed whenever the block id
                                // changes (ignoring case) and all_separator is off. Kitchen copies
                                // always print it. Bills print it only when printBlockBill has the
                                // value "yes".
                                if (!retrieveBlockId.equals(item.block_id, true) && !isSeparatorAll) {

                                    if (!kitchenCopy) {
                                        if (helper.printBlockBill?.value.equals("yes", true)) {
                                            helper.printBlockText(item, isBlockNameVisible)
                                        }
                                    } else {
                                        helper.printBlockText(item, isBlockNameVisible)
                                    }
                                }
                            } else {
                                // Used for the first item, and again after any item whose block_id
                                // was null. A heading is printed, on kitchen copies only, if this
                                // item has a block id or if the previous item was misc and this
                                // one is not. On the first item misc is false, so only block_id
                                // matters.
                                if (((misc && !item.misc) || item.block_id != null) && !isSeparatorAll) {
                                    if (kitchenCopy) helper.printBlockText(item, isBlockNameVisible)
                                }
                            }

                            // The heading, if any, is printed before the item line. Special
                            // instructions follow directly under the item.
                            helper.printText(formattedItemWithPrice + "\n", alignment1, style, size or txtSize)
                            helper.printSpecialInstructions(printStructure, item.special_instruction)

                            if (item.order_item_addons.isNotEmpty()) {

                                // These shadow the entry's style, size and txtSize. Add-ons use
                                // the items_subaddon formatting, while the outer values still
                                // apply to the next item line.
                                var txtSize = 0
                                var size = 0
                                var style = 0

                                // items_subaddon must be set whenever an item has add-ons;
                                // otherwise the !! below throws and the outer catch ends the
                                // ticket.
                                val findSettingSubAddon = printStructure.items_subaddon

                                style = when (findSettingSubAddon!!.style) {
                                    "bold" -> 2
                                    "reverse" -> 8
                                    "underline" -> 4
                                    else -> {
                                        0
                                    }
                                }

                                when (findSettingSubAddon.size) {
                                    "size1" -> {
                                        txtSize = 16
                                        size = 1
                                    }

                                    "size2" -> {
                                        txtSize = 32
                                        size = 2
                                    }

                                    "size3" -> {
                                        txtSize = 48
                                        size = 3
                                    }

                                    else -> {
                                        txtSize = 0
                                        size = 0
                                    }
                                }

                                // Add-on alignment also comes from items_subaddon, not from the
                                // items entry.
                                val alignmentTxt = when (findSettingSubAddon.alignment) {
                                    "center" -> {
                                        1
                                    }

                                    "right" -> {
                                        2
                                    }

                                    else -> {
                                        0
                                    }
                                }

                                val printItemAddons = item.order_item_addons
                                for (i in printItemAddons.indices) {

                                    // Looks up the related price types for each add-on in the
                                    // local database. An add-on that has them is printed only when
                                    // the application's subAddonStatus is on.
                                    val relatedPriceTypes = helper.garrotraKioskDatabase.addonDao.list(printItemAddons[i].addon_id.toNonNullString())

                                    if (relatedPriceTypes.isEmpty() || MyApplication.ourInstance.subAddonStatus) {
                                        // Kitchen copies follow the entry's price flag for add-on
                                        // prices; bills always allow them. In both cases a zero
                                        // price or total suppresses the amount.
                                        val prices = if (kitchenCopy) isPrice else true

                                        // Size 2 and size 3 add-ons (txtSize 32 or 48) use
                                        // fixed-width padding. Sizes 0 and 1 go through
                                        // calculateNumberOfLines in the else branch.
                                        if (txtSize != 0 && txtSize != 16) {

                                            if (!kitchenCopy && printItemAddons[i].price > 0 && printItemAddons[i].total > 0) {
                                                val addonNumberLength = helper.formatter.format(printItemAddons[i].total).length
                                                // Left-pads the formatted total to 8 characters when
                                                // it is 4 to 7 characters long. "4.50" becomes four
                                                // spaces plus "4.50", and "1234.50" gets one space.
                                                // Shorter or longer totals are used unpadded. This
                                                // overwrites the item's itemPrice variable, which is
                                                // not used again for that item.
                                                if (addonNumberLength <= 7 && addonNumberLength > 2) {
                                                    if (addonNumberLength == 4) {
                                                        itemPrice = "    " + helper.formatter.format(printItemAddons[i].total)
                                                    }
                                                    if (addonNumberLength == 5) {
                                                        itemPrice = "   " + helper.formatter.format(printItemAddons[i].total)
                                                    }
                                                    if (addonNumberLength == 6) {
                                                        itemPrice = "  " + helper.formatter.format(printItemAddons[i].total)
                                                    }
                                                    if (addonNumberLength == 7) {
                                                        itemPrice = " " + helper.formatter.format(printItemAddons[i].total)
                                                    }
                                                } else {
                                                    itemPrice = helper.formatter.format(printItemAddons[i].total)
                                                }

                                                val itemAddonName = printItemAddons[i].addon_name.toNonNullString()
                                                val priceTxt = if (!kitchenCopy) itemPrice else ""

                                                // The quantity string starts with two spaces, so a
                                                // quantity of 2 becomes "  2" (3 characters) and the
                                                // result is "-   2x ". A quantity of 10 becomes "
                                                // 10", 4 characters, giving "-   10x". With five or
                                                // more characters the string is left as is, without
                                                // dash or "x".
                                                var quantity = "  " + printItemAddons[i].quantity

                                                quantity = when {
                                                    quantity.length <= 1 -> "- $quantity"+"x "
                                                    quantity.length <= 2 -> "- $quantity"+"x "
                                                    quantity.length <= 3 -> "- $quantity"+"x "
                                                    quantity.length <= 4 -> "- $quantity"+"x"
                                                    else -> quantity
                                                }

                                                // Bill add-on lines are padded like item lines, 40,
                                                // 39 or 38 wide. The width is chosen from the length
                                                // of the unpadded total, so "4.50" (4 characters)
                                                // pads to 39.
                                                addonTxt = if (kitchenCopy) {
                                                    quantity + itemAddonName
                                                } else {
                                                    when {
                                                        addonNumberLength == 3 -> getProductNameWithPad(quantity + itemAddonName, priceTxt, 40)
                                                        addonNumberLength > 3 && addonNumberLength <= 8 -> getProductNameWithPad(quantity + itemAddonName, priceTxt, 39)
                                                        else -> getProductNameWithPad(quantity + itemAddonName, priceTxt, 38)
                                                    }
                                                }
                                            } else {
                                                // Unpriced large-size add-ons: a quantity above 1
                                                // prints as "- 3x name". An add-on with related
                                                // price types (when subAddonStatus is on) prints the
                                                // bare name. Anything else prints as "- 1x name".
                                                // These strings already end in a newline, so
                                                // printText adds none.
                                                addonTxt = if (printItemAddons[i].quantity > 1) {
                                                    "- ${printItemAddons[i].quantity}x ${printItemAddons[i].addon_name}\n"
                                                } else if (relatedPriceTypes.isNotEmpty() && MyApplication.ourInstance.subAddonStatus) {
                                                    "${printItemAddons[i].addon_name}\n"
                                                } else {
                                                    "- 1x ${printItemAddons[i].addon_name}\n"
                                                }
                                            }

                                            helper.printText(addonTxt, alignmentTxt, style, size or txtSize)

                                        } else {

                                            // Small-size add-ons get a price column only when
                                            // prices are allowed and both price and total are
                                            // positive. The prefix is "  - 2x" for quantities
                                            // above 1 and "  -   " otherwise.
                                            if (prices && printItemAddons[i].price > 0 && printItemAddons[i].total > 0) {
                                                addonTxt = if (printItemAddons[i].quantity > 1) {
                                                    val itemAddonName = printItemAddons[i].addon_name.toNonNullString()
                                                    val priceTxt = helper.formatter.format(printItemAddons[i].total)
                                                    calculateNumberOfLines(itemAddonName, priceTxt, txtSize, "  - ${printItemAddons[i].quantity}x")
                                                } else {
                                                    val itemAddonName = printItemAddons[i].addon_name.toNonNullString()
                                                    val priceTxt = helper.formatter.format(printItemAddons[i].total)
                                                    calculateNumberOfLines(itemAddonName, priceTxt, txtSize, "  -   ")
                                                }

                                            } else {
                                                addonTxt = if (printItemAddons[i].quantity > 1) {
                                                    val itemAddonName = printItemAddons[i].addon_name.toNonNullString()
                                                    calculateNumberOfLines(itemAddonName, "", txtSize, "  - ${printItemAddons[i].quantity}x")
                                                } else {

                                                    // Single-quantity add-ons with related price types
                                                    // print with no dash prefix, matching the large-size
                                                    // branch above.
                                                    if (relatedPriceTypes.isNotEmpty() && MyApplication.ourInstance.subAddonStatus) {
                                                        val itemAddonName = printItemAddons[i].addon_name.toNonNullString()
                                                        calculateNumberOfLines(itemAddonName, "", txtSize, "")
                                                    } else {
                                                        val itemAddonName = printItemAddons[i].addon_name.toNonNullString()
                                                        calculateNumberOfLines(itemAddonName, "", txtSize, "  -   ")
                                                    }
                                                }
                                            }

                                            helper.printText(addonTxt + "\n", alignmentTxt, style, size or txtSize)
                                        }
                                    }

                                }
                            }

                            // Ingredients print after all add-ons. The block id and misc flag are
                            // then stored so the next item can decide whether a new heading is
                            // needed.
                            helper.printIngredients(item, printStructure)
                            previousBlockId = item.block_id
                            misc = item.misc

                            // With all_separator, a 48-character dashed rule goes between items
                            // but not after the last one, because index equals the list size for
                            // the final item. Otherwise a blank line follows each item only when
                            // block names are shown.
                            if (isSeparatorAll) {
                                if (orderDetail.order_items!!.size > index) {
                                    helper.printText("------------------------------------------------\n", 0, 0, 0)
                                }
                            } else {
                                if (isBlockNameVisible) {
                                    helper.printText("\n", alignment1, style, size or txtSize)
                                }
                            }
                        }

                        // The entry's own separator comes once, after the whole item list.
                        if (isSeperator) {
                            helper.printSeparator()
                        }

                    }

                    "subtotal" -> {
                        // Each amount key only flags itself here; the label and value are chosen
                        // in the block after the when.
                        isAmount = true
                    }

                    "discount" -> {
                        isAmount = true
                    }

                    "vat_tax" -> {
                        isAmount = true
                    }

                    "gratuity" -> {
                        isAmount = true
                    }

                    "delivery_charge" -> {
                        isAmount = true
                    }

                    "service_charge" -> {
                        isAmount = true
                    }

                    "grand_total" -> {
                        isAmount = true
                    }

                    "due_amount" -> {
                        isAmount = true
                    }

                    "payment_status" -> {

                        // The first argument is always true here. Whatever string
                        // printPaymentStatus returns is printed as is, with no added newline.
                        val printPaymentStatus = printPaymentStatus(true, orderDetail, paymentSettings)

                        helper.printText(printPaymentStatus, alignment1, style, size or txtSize)

                        if (isSeperator) {
                            helper.printSeparator()
                        }

                    }

                    "header_order_type" -> {
                        if (!isNullOrEmpty(footerOrderTypeSpecific) && kitchenCopy) {
                            helper.printText("${footerOrderTypeSpecific.uppercase(Locale.getDefault())}\n", alignment1, style, size or txtSize)
                            if (isSeperator) {
                                helper.printSeparator()
                            }
                        }
                    }

                    "payment_detail" -> {
                        // Nothing, not even the separator, is printed when the order has no
                        // payments. payment_detail must be present in the structure whenever there
                        // are payments, because it is dereferenced with !!.
                        if (orderDetail.order_payments.isNotEmpty()) {

                            if (keyTxt.equals("payment_detail_header")) {
                                helper.printText("Payment Details: \n", alignment1, style, size or txtSize)
                            }

                            if (printStructure.payment_detail!!.visibility) {
                                if (keyTxt.equals("payment_detail")) {
                                    helper.printText("Payment Details: \n", alignment1, style, size or txtSize)
                                    for (payment in orderDetail.order_payments) {

                                        // Maps each payment method, ignoring case. "cash" uses the
                                        // configured cash title and "Voucher" gets fixed text.
                                        // Every other method is labelled with the configured card
                                        // title.
                                        val paymentModeInfo = when {
                                            payment.payment_method_name.equals("cash", true) ->
                                                "${paymentSettings["cash_payment_type"]} Payment : ${format(payment.amount)}\n"

                                            payment.payment_method_name.equals("Voucher", true) ->
                                                "Paid Via Voucher: ${format(payment.amount)}\n"

                                            else -> "${paymentSettings["card_payment_type"]} Payment : ${format(payment.amount)}\n"
                                        }

                                        helper.printText(paymentModeInfo, alignment1, style, size or txtSize)
                                    }
                                }
                            }

                            if (isSeperator) {
                                helper.printSeparator()
                            }
                        }
                    }

                    "receipt_time" -> {
                        if (!isNullOrEmpty(timeNowPremium)) {
                            helper.printText("Receipt Date :$timeNowPremium\n", alignment1, style, size or txtSize)
                            if (isSeperator) {
                                helper.printSeparator()
                            }
                        }

                    }

                    "logo" -> {
                        // The logo goes straight to the Print API rather than through the helper.
                        // It ignores the entry's style, size and alignment, and two newlines
                        // follow it. With no bitmap the entry is skipped, separator included.
                        if (tiffintomLogo != null) {
                            Print.PrintBitmap(
                                tiffintomLogo,
                                1,
                                0
                            )
                            Print.PrintText("\n\n", 1, 0, 0)

                            if (isSeperator) {
                                helper.printSeparator()
                            }
                        }

                    }

                    "footer" -> {

                        // Each footer line is printed only when non-empty, and the separator is
                        // printed even when both are empty.
                        if (!isNullOrEmpty(footerA)) {
                            helper.printText("${footerA}\n", alignment1, style, size or txtSize)
                        }

                        if (!isNullOrEmpty(footerB)) {
                            helper.printText("${footerB}\n", alignment1, style, size or txtSize)
                        }

                        if (isSeperator) {
                            helper.printSeparator()
                        }

                    }

                    "ticket_header" -> {
                        if (!kitchenCopy) {
                            if (!isNullOrEmpty(ticketHeader)) {
                                // Left and centre headers print as one bold block with the site
                                // alignment. A right-aligned header is split into lines, each
                                // left-padded to 35 characters and printed left-aligned, which
                                // makes the right alignment by padding.
                                if (alignment < 2) {
                                    helper.printText("$ticketHeader\n", alignment, 2, 0)
                                } else {
                                    // right-aligned header: pad each line, dropping trailing empty lines
                                    val c = ticketHeader.split("\n")
                                    // Drops trailing empty lines. "A\nB\n\n" splits into
                                    // ["A","B","",""], the last non-empty index is 1, and only "A"
                                    // and "B" are printed. If every line is empty the index is -1,
                                    // take(0) is empty, and nothing prints.
                                    val lastIndex = c.indexOfLast { it.isNotEmpty() }
                                    val elements = c.take(lastIndex + 1)
                                    for (item in elements) {
                                        val posPadding = padLeftSpace(item, 35)
                                        helper.printText("$posPadding\n", 0, 2, 0)
                                    }
                                }

                                if (isSeperator) {
                                    helper.printSeparator()
                                }
                            }
                        }
                    }

                    "footer_table_number" -> {
                        // Unlike table_no, this prints for any order type, as long as a table
                        // number is set.
                        if (!isNullOrEmpty(orderDetail.table_number)) {
                            helper.printText("Table No: ${orderDetail.table_number}\n", alignment1, style, size or txtSize)
                            if (isSeperator) {
                                helper.printSeparator()
                            }
                        }

                    }

                    "order_type" -> {
                        // Whatever orderTypeText returns is printed unchanged, with no newline
                        // added here.
                        helper.printText(orderTypeText(orderDetail), alignment1, style, size or txtSize)
                        if (isSeperator) {
                            helper.printSeparator()
                        }
                    }

                    "title" -> {
                        // The title is printed only on kitchen copies, with a blank line before
                        // it. printEposOrderJob turns a null title into the empty string, so a
                        // missing title skips this entry.
                        if (!isNullOrEmpty(title)) {

                            if (kitchenCopy) {
                                helper.printText("\n$title\n", alignment1, style, size or txtSize)
                                if (isSeperator) {
                                    helper.printSeparator()
                                }
                            }
                        }

                    }

                    "footer_order_number" -> {
                        // Falls back to the internal _id when there is no display id. An _id of 0
                        // prints nothing at all.
                        if (!isNullOrEmpty(orderDetail.display_order_id)) {
                            helper.printText("Order No: ${orderDetail.display_order_id}\n", alignment1, style, size or txtSize)
                            if (isSeperator) {
                                helper.printSeparator()
                            }
                        } else {
                            if (orderDetail._id != 0) {
                                helper.printText("Order No: ${orderDetail._id}\n", alignment1, style, size or txtSize)
                                if (isSeperator) {
                                    helper.printSeparator()
                                }
                            }

                        }
                    }

                    "items_header" -> {

                        helper.printText("Qty  Name\n", alignment1, style, size or txtSize)
                        if (isSeperator) {
                            helper.printSeparator()
                        }

                    }

                    "order_comment" -> {

                        // The numeric part of the comment is printed first, on its own line,
                        // followed by the remaining text after "Comment: ". Either part is skipped
                        // when empty.
                        if (!isNullOrEmpty(orderDetail.comment)) {
                            val commentOnlyNumber = getCommentOnlyNumber(orderDetail)

                            if (!isNullOrEmpty(commentOnlyNumber)) {
                                helper.printText("${commentOnlyNumber}\n", alignment1, style, size or txtSize)
                            }

                            val commentWithoutNumber = helper.getCommentWithoutNumber(orderDetail)

                            if (!isNullOrEmpty(commentWithoutNumber)) {
                                helper.printText("Comment: ${commentWithoutNumber}\n", alignment1, style, size or txtSize)
                            }

                            if (isSeperator) {
                                helper.printSeparator()
                            }

                        }
                        // Printed whenever a time slot exists, even without a comment. It uses
                        // fixed formatting: left alignment, style 2 and size 1 or 16 = 17,
                        // whatever the entry says.
                        if (!isNullOrEmpty(orderDetail.delivery_collection_time_slot)) {
                            helper.printText("Requested Time${orderDetail.delivery_collection_time_slot}\n", 0, 2, 1 or 16)
                        }
                    }
                }

                // Amount lines are printed only when totals are visible. Hiding them also drops
                // their separators.
                if (isAmount && isPriceVisible) {

                    var valueInside = ""
                    var key = ""

                    // Keys are compared ignoring case. Optional charges give an empty value when
                    // zero or negative, and the check below then skips them completely.
                    when {
                        keyTxt.equals("subtotal", true) -> {
                            key = "SUB TOTAL"
                            valueInside = format(orderDetail.sub_total)
                        }
                        keyTxt.equals("discount", true) -> {
                            key = "DISCOUNT"
                            valueInside = if (orderDetail.discount > 0) format(orderDetail.discount) else ""
                        }
                        keyTxt.equals("vat_tax", true) -> {
                            key = "VAT"
                            valueInside = if (orderDetail.tax > 0) format(orderDetail.tax) else ""
                        }
                        keyTxt.equals("gratuity", true) -> {
                            key = "GRATUITY"
                            valueInside = if (orderDetail.gratuity > 0) format(orderDetail.gratuity) else ""
                        }
                        keyTxt.equals("delivery_charge", true) -> {
                            key = "DELIVERY CHARGE"
                            valueInside = if (orderDetail.delivery_charge > 0) format(orderDetail.delivery_charge) else ""
                        }
                        keyTxt.equals("service_charge", true) -> {
                            key = "SERVICE CHARGE"
                            valueInside = if (orderDetail.service_charge > 0) format(orderDetail.service_charge) else ""
                        }

                        keyTxt.equals("grand_total", true) -> {
                            key = "TOTAL"
                            // The test is on the raw total, but the printed figure subtracts any
                            // voucher amount already paid. A total of 20 with a 5 voucher prints
                            // format(15).
                            valueInside = if (orderDetail.total > 0) format(orderDetail.total - voucherPaymentDoneAmount) else ""
                        }
                        keyTxt.equals("due_amount", true) -> {
                            // The due amount is printed labelled "CHANGE", and only when it is
                            // positive. Otherwise the value stays empty and the line is skipped.
                            if (orderDetail.due_amount > 0) {
                                key = "CHANGE"
                                valueInside = format(orderDetail.due_amount)
                            }
                        }
                    }

                    if (!isNullOrEmpty(valueInside)) {

                        val numberLength = valueInside.length

                        var price: String? = null
                        // Right-justifies values of 4 to 7 characters into 8 by left-padding.
                        // "12.50" (5 characters) gets three spaces, and "1234.50" gets one.
                        if (numberLength <= 7 && numberLength > 2) {
                            if (numberLength == 4) {
                                price = "    $valueInside"
                            }
                            if (numberLength == 5) {
                                price = "   $valueInside"
                            }
                            if (numberLength == 6) {
                                price = "  $valueInside"
                            }
                            if (numberLength == 7) {
                                price = " $valueInside"
                            }
                        } else {
                            price = valueInside
                        }

                        val updateValue = if (numberLength == 3) {
                            if (size == 1) {
                                padRightSpaces(key + price, 20)
                                ""
                            } else {
                                getProductNameWithPad(key, price, 40)
                            }
                        } else if (numberLength > 3 && numberLength <= 8) {
                            // For values of 4 to 8 characters, size1 pads the label to 16
                            // characters and appends the padded price. "SUB TOTAL" plus "   12.50"
                            // makes a 24-character line. Other sizes pad label and price to a
                            // width of 39.
                            if (size == 1) {
                                padRightSpaces(key, 16) + price
                            } else {
                                getProductNameWithPad(key, price, 39)
                            }
                        } else {
                            getProductNameWithPad(key, price, 38)
                        }

                        // Uses the entry's own formatting, so each total can be styled separately
                        // in the print settings.
                        helper.printText("${updateValue}\n", alignment1, style, size or txtSize)

                        if (isSeperator) {
                            helper.printSeparator()
                        }

                    }

                }

                // Advances only after all printing for the entry. Every path through the when
                // reaches this line, so the loop always ends.
                i += 1

            }

            // Fallback for structures without an order_comment entry. The full raw comment is
            // printed at 1 or 16 = 17 on kitchen copies and at 0 on bills, followed by a dashed
            // rule. It runs only when totals are visible.
            if (isPriceVisible) {
                if (printStructure.order_comment == null) {
                    if (!isNullOrEmpty(orderDetail.comment)) {
                        if (kitchenCopy) {
                            helper.printText("Comment: ${orderDetail.comment}\n", 0, 0, 1 or 16)
                        } else {
                            helper.printText("Comment: ${orderDetail.comment}\n", 0, 0, 0)
                        }

                        helper.printText("------------------------------------------------\n", 0, 0, 0)
                    }

                }
            }

            // On kitchen copies with a visible header_customer_name, the shared formatting
            // variables are recalculated from that entry. The name can then be printed again at
            // the bottom in the same style.
            if (kitchenCopy && printStructure.header_customer_name != null && printStructure.header_customer_name!!.visibility) {
                style = when (printStructure.header_customer_name!!.style) {
                    "bold" -> 2
                    "underline" -> 4
                    "reverse" -> 8
                    else -> 0
                }

                when (printStructure.header_customer_name!!.size) {
                    "size1" -> {
                        txtSize = 16
                        size = 1
                    }

                    "size2" -> {
                        txtSize = 32
                        size = 2
                    }

                    "size3" -> {
                        txtSize = 48
                        size = 3
                    }

                    else -> {
                        txtSize = 0
                        size = 0
                    }
                }

                alignment1 = when (printStructure.header_customer_name!!.alignment) {
                    "center" -> 1
                    "right" -> 2
                    else -> 0
                }

                // The bottom repeat of the customer name is limited to order types "2" and "5",
                // compared as raw strings.
                if (orderDetail.order_type_id == "2" || orderDetail.order_type_id == "5") {
                    helper.printText("${orderDetail.customer_name}\n", alignment1, style, size or txtSize)
                }
            }

            // Ends every ticket that reaches this point with a centred blank line. Then the Print
            // API feeds and cuts the paper.
            helper.printText("\n", 1, 0, 0)
            Print.PrintAndFeed(3)
            Print.CutPaper(1, 3)
        } catch (exception: Exception) {
            println(exception)
        }
    }
}

/** Prints one order on the USB printer: PrintHelper.printEposOrder runs this on its IO scope. */
suspend fun printEposOrderJob(
    isBill: Boolean,
    printerId: String,
    orderDetail: Order,
    helper: PrintHelper,
    tiffintomLogo: Bitmap?,
    title: String?,
    voucherPaymentDoneAmount: Float
) = PrintEposOrderTask(isBill, printerId, orderDetail, helper, tiffintomLogo, title.toNonNullString(), voucherPaymentDoneAmount)
    .printEposOrder()
