/*
 * Builds and prints one order ticket, either a kitchen prep copy or a customer bill, on the
 * helper's printer. It first reads site settings and picks the stored print layout whose name
 * matches the copy type. It then walks that layout's entries in order: each entry's key selects
 * what to print, and its style, size and alignment set shared formatting variables that the print
 * calls for that entry use. Entries for money amounts only fill in a label and an amount, which a
 * common block after the switch pads and prints. After the layout come an optional comment, a
 * repeat of the customer name on kitchen copies, a line feed and a paper cut; runEposOrder
 * forwards here with the title turned non-null.
 */
package com.garrotra.kiosk.printer

import android.graphics.Bitmap
import android.util.Log
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.PrintStructure
import com.garrotra.kiosk.data.model.PrintStyle
import com.garrotra.kiosk.data.model.SiteSetting
import com.garrotra.kiosk.ui.utils.*
import kotlinx.coroutines.flow.first
import java.util.Locale

/**
 * Extension body run on the helper's own printer fields. isBill and printerId together decide the
 * copy type. voucherPaymentDoneAmount is taken off the grand total line only. title appears only
 * on kitchen copies.
 */
internal suspend fun IPPrinterHelper.printEposOrderBody(
    isBill: Boolean,
    printerId: String,
    orderDetail: Order,
    tiffintomLogo: Bitmap?,
    title: String,
    voucherPaymentDoneAmount: Float
) {

    // alignment: 0 left, 1 center, 2 right; style: 0 normal, 2 bold, 4 underline, 8 reverse
    var alignment = 0
    // These four values are overwritten at the start of every layout entry and again for the
    // trailing customer-name header, so each print call uses the formatting of the entry being
    // handled. Size and zoom are combined with a bitwise or when passed on, e.g. size2 gives 32 or
    // 2 = 34.
    var style = 0
    var textsize = 0
    var textZoom = 0

    val orderTypeId = orderDetail.order_type_id
    // A kitchen copy needs both a non-bill request and a non-empty printer id. For example, isBill
    // false with printerId "" still prints with the Bill layout and bill rules.
    val isKitchenCopy = !isBill && printerId.isNotEmpty()
    val siteSetting = MyApplication.ourInstance.siteSettings
    val footerA = siteSetting.findSetting("footer_a")
    val footerB = siteSetting.findSetting("footer_b")
    var footerAText = ""
    var footerBText = ""
    val siteSettingString = HashMap<String, String>()
    // These five settings are required: each is dereferenced with !!, so a missing one throws a
    // NullPointerException before the try block below and reaches the caller instead of being
    // caught. A present setting with a null value becomes "".
    siteSettingString["paid_payment_title"] = siteSetting.findSetting("paid_payment_title")!!.value ?: ""
    siteSettingString["unpaid_payment_title"] = siteSetting.findSetting("unpaid_payment_title")!!.value ?: ""
    siteSettingString["partial_payment_title"] = siteSetting.findSetting("partial_payment_title")!!.value ?: ""
    siteSettingString["card_payment_type"] = siteSetting.findSetting("card_payment_type")!!.value ?: ""
    siteSettingString["cash_payment_type"] = siteSetting.findSetting("cash_payment_type")!!.value ?: ""
    // Footer A and B are optional. A missing setting or a null value leaves the text empty, and
    // the "footer" entry then skips that line.
    if (footerA != null) {
        footerAText = footerA.value ?: ""
    }
    if (footerB != null) {
        footerBText = footerB.value ?: ""
    }
    var footerSetting: SiteSetting? = null
    var footer = ""
    // The order type id picks the footer setting: "2" takeaway, "3" delivery, "5" waiting, "1"
    // dine-in. Any other id, including null or empty, leaves footer empty, so the header and
    // footer order type entries print nothing.
    if (!Validators.isNullOrEmpty(orderTypeId) && orderTypeId == "2") {
        footerSetting = siteSetting.findSetting("footer_takeaway")
    } else if (!Validators.isNullOrEmpty(orderTypeId) && orderTypeId == "3") {
        footerSetting = siteSetting.findSetting("footer_delivery")
    } else if (!Validators.isNullOrEmpty(orderTypeId) && orderTypeId == "5") {
        footerSetting = siteSetting.findSetting("footer_waiting")
    } else if (!Validators.isNullOrEmpty(orderTypeId) && orderTypeId == "1") {
        footerSetting = siteSetting.findSetting("footer_dinein")
    }
    if (footerSetting != null) {
        footer = footerSetting.value ?: ""
    }

    // If no stored setting matches, these empty defaults stay in place. The loop then has no
    // entries, and only the trailing comment, feed and cut run.
    var printStructure = PrintStructure()
    var listPrintStructure: List<PrintStyle> = ArrayList()
    // first() suspends until the data store emits a value and then uses that single snapshot.
    val settingList = dataStoreManager.getPrintSetting().first()
    if (settingList != null) {
        // The first entry in list order whose name matches case-insensitively wins, and the break
        // stops the search. A null entry met before a match throws through its !!, as does a match
        // with no print_structure.
        if (isKitchenCopy) {
            for (setting in settingList) {
                if (setting!!.name.equals("Prep Ticket", ignoreCase = true) || setting.name.equals("Custom Prep Ticket", ignoreCase = true)) {
                    printStructure = setting.print_structure!!
                    listPrintStructure = setting.list_print_structure
                    break
                }
            }
        } else {
            for (setting in settingList) {
                if (setting!!.name.equals("Bill", ignoreCase = true) || setting.name.equals("Custom Bill", ignoreCase = true)) {
                    printStructure = setting.print_structure!!
                    listPrintStructure = setting.list_print_structure
                    break
                }
            }
        }
    }
    Log.e("kitchenCopy","kitchenCopyfindSetting $isKitchenCopy")
    // Missing setting or value gives "", which the "ticket_header" entry skips. That entry only
    // prints on bills.
    val ticketHeader = MyApplication.ourInstance.siteSettings.findSetting("ticket_header")?.value.orEmpty()

    // headerAlign stays 0 (left) unless ticket_header_type is "right" (2) or "center" (1),
    // compared case-insensitively. Any other value keeps the left default.
    var headerAlign = 0
    val headerTypeSetting = MyApplication.ourInstance.siteSettings.findSetting("ticket_header_type")
    if (
        headerTypeSetting != null &&
        headerTypeSetting.value.equals("right", ignoreCase = true)
    ) {
        headerAlign = 2
    }

    if (
        headerTypeSetting != null &&
        headerTypeSetting.value.equals("center", ignoreCase = true)
    ) {
        headerAlign = 1
    }
    // Totals and the trailing comment print unless kitchen_total_visible is "no" or "false" (any
    // case) or exactly "0". A missing setting keeps them visible. Despite the name, this flag is
    // checked for bills as well as kitchen copies.
    val kitchenVisibility = MyApplication.ourInstance.siteSettings.findSetting("kitchen_total_visible")
    val kitchenCheckVisibility = !(
        kitchenVisibility != null &&
            (
                kitchenVisibility.value.equals("no", ignoreCase = true) ||
                    kitchenVisibility.value.equals("false", ignoreCase = true) ||
                    kitchenVisibility.value == "0"
                )
        )
    // Formatting for an item's add-on lines. It is recomputed from items_subaddon for each item
    // that has add-ons, and kept across items otherwise.
    var subAddonStyle = 0
    var subAddonSize = 0
    var subAddonZoom = 0
    var subAddonAlign = 0

    // An empty or null id gives 0, which matches no type check below. A non-numeric id makes toInt
    // throw outside the try block, so the exception reaches the caller.
    val orderTypeFinalID: Int = if (orderTypeId.toNonNullString() == "") {
        0
    } else {
        orderTypeId.toNonNullString().toInt()
    }

    // Every formatter.format call below uses this two-decimal pattern, e.g. 5 becomes "5.00" and
    // 12.5 becomes "12.50". Column widths below are chosen from the length of these strings.
    formatter.applyPattern("0.00")

    // Any exception from here on stops the ticket part-way. The catch below only prints the
    // exception, so the feed and cut at the end are skipped.
    try {
        var orderDate = ""
        var orderTime = ""
        // A created_at containing "Z" is parsed with the Zulu pattern, and any other value with
        // the plain pattern. Both produce a dd-MM-yyyy date and an hh:mm a time. An empty
        // created_at leaves both strings empty, and the order_date and order_time entries then
        // print nothing.
        if (orderDetail.created_at.toNonNullString() != "") {

            if (orderDetail.created_at.toNonNullString().contains("Z")) {
                orderDate = (
                    formatUnknownDateTime(
                        orderDetail.created_at,
                        PHP_DATE_TIME_FORMAT_ZULU,
                        "dd-MM-yyyy"
                    )
                ).toNonNullString()
                orderTime = (
                    formatUnknownDateTime(
                        orderDetail.created_at,
                        PHP_DATE_TIME_FORMAT_ZULU,
                        "hh:mm a"
                    )
                ).toNonNullString()
            } else {
                orderDate = (
                    formatUnknownDateTime(
                        orderDetail.created_at,
                        PHP_DATE_TIME_FORMAT,
                        "dd-MM-yyyy"
                    )
                ).toNonNullString()

                orderTime = (
                    formatUnknownDateTime(
                        orderDetail.created_at,
                        PHP_DATE_TIME_FORMAT,
                        "hh:mm a"
                    )
                ).toNonNullString()
            }

        }

        // The receipt date is the device clock at print time, not the order's creation time.
        val receiptDate = System.currentTimeMillis().convertMsToDesiredFormat(DD_MM_YYYY_HH_MM_A)

        // Layout entries print strictly in list order. A key that no branch names prints nothing,
        // and its separator flag is ignored.
        for (position in listPrintStructure.indices) {
            val model = listPrintStructure[position]
            val value = model.key.toNonNullString()
            Log.e("keykeykey", "keykey $value")
            // Style codes follow the legend at the top: bold 2, reverse 8, underline 4. Any other
            // value, including null, is normal (0).
            when (model.style) {
                "bold" -> {
                    style = 2
                }
                "reverse" -> {
                    style = 8
                }
                "underline" -> {
                    style = 4
                }
                else -> {
                    style = 0
                }
            }
            // size1, size2 and size3 give 16/1, 32/2 and 48/3, and anything else gives 0/0. The
            // item and total layouts below branch on textsize 16 and 0 versus the larger sizes.
            when (model.size) {
                "size1" -> {
                    textZoom = 1
                    textsize = 16
                }
                "size2" -> {
                    textZoom = 2
                    textsize = 32
                }
                "size3" -> {
                    textZoom = 3
                    textsize = 48
                }

                else -> {
                    textZoom = 0
                    textsize = 0
                }
            }
            when (model.alignment) {
                "center" -> {
                    alignment = 1
                }

                "right" -> {
                    alignment = 2
                }

                else -> {
                    alignment = 0
                }
            }
            // separator adds a rule after this entry's output. allSeparator switches item dividers
            // from block headers to dashed lines. price shows item prices on the item lines.
            // blockName adds a blank line after each item.
            val separator = model.separator
            val allSeparator = model.all_separator
            val price = model.price
            val blockName = model.block_name
            // The money branches set total to "y" and fill totalText and textSetter. The shared
            // block after the when then pads and prints them, so those branches print nothing
            // themselves.
            var total = ""
            var totalText = ""
            var textSetter = ""
            when (value) {
                "no_of_diners" -> {
                    // The diner count applies only to dine-in orders (type 1).
                    if (orderTypeFinalID == 1) {
                        this.printText("Diner: " + orderDetail.no_guest + "\n", alignment, style, textsize or textZoom)
                        if (separator) {
                            this.printSeparator()
                        }
                    }
                }
                "receipt_time" -> {
                    if (!Validators.isNullOrEmpty(receiptDate)) {
                        printText("Receipt Date :$receiptDate\n", alignment, style, textsize or textZoom)
                        if (separator) {
                            this.printSeparator()
                        }
                    }
                }
                "payment_detail" -> {
                    // Nothing prints when the order has no payments. Otherwise payment_detail must
                    // be non-null: its !! throws inside the try and ends the whole ticket. The
                    // separator is still printed when the structure is hidden.
                    if (orderDetail.order_payments.isNotEmpty()) {
                        if (value == "payment_detail_header") {
                            this.printText("Payment Details: \n", alignment, style, textsize or textZoom)
                        }
                        if (printStructure.payment_detail!!.visibility && value == "payment_detail") {
                            this.printText("Payment Details: \n", alignment, style, textsize or textZoom)
                            for (payMethod in orderDetail.order_payments) {
                                // Cash uses the cash_payment_type title, and Voucher gets a fixed
                                // label. Every other method name is printed with the
                                // card_payment_type title.
                                if (payMethod.payment_method_name.equals("cash", ignoreCase = true)) {
                                    this.printText(siteSettingString["cash_payment_type"] + " Payment : " + format(payMethod.amount) + "\n", alignment, style, textsize or textZoom)
                                } else if (payMethod.payment_method_name.equals("Voucher", ignoreCase = true)) {
                                    this.printText("Paid Via Voucher: " + format(payMethod.amount) + "\n", alignment, style, textsize or textZoom)
                                } else {
                                    this.printText(siteSettingString["card_payment_type"] + " Payment : " + format(payMethod.amount) + "\n", alignment, style, textsize or textZoom)
                                }
                            }
                        }
                        if (separator) {
                            printSeparator()
                        }
                    }
                }
                "footer" -> {
                    if (!Validators.isNullOrEmpty(footerAText)) {
                        this.printText(footerAText + "\n", alignment, style, textsize or textZoom)
                    }
                    if (!Validators.isNullOrEmpty(footerBText)) {
                        this.printText(footerBText + "\n", alignment, style, textsize or textZoom)
                    }
                    if (separator) {
                        printSeparator()
                    }
                }
                "vat_tax" -> {
                    // Each total-type branch below fills an amount only when it is above zero. A
                    // zero leaves totalText empty, and the shared block then skips the line
                    // entirely.
                    total = "y"
                    if (orderDetail.tax > 0) {
                        totalText = format(orderDetail.tax)
                    }
                    textSetter = "VAT"
                }
                "gratuity" -> {
                    total = "y"
                    if (orderDetail.gratuity > 0) {
                        totalText = format(orderDetail.gratuity)
                    }
                    textSetter = "GRATUITY"
                }
                "discount" -> {
                    total = "y"
                    if (orderDetail.discount > 0) {
                        totalText = format(orderDetail.discount)
                    }
                    textSetter = "DISCOUNT"
                }
                "grand_total" -> {
                    total = "y"
                    if (orderDetail.total > 0) {
                        // The voucher payment is subtracted only for display. For example, a total
                        // of 20 with 5 paid by voucher prints "15.00", while a zero total prints
                        // no line.
                        totalText = format(orderDetail.total - voucherPaymentDoneAmount)
                    }
                    textSetter = "TOTAL"
                }
                "service_charge" -> {
                    total = "y"
                    if (orderDetail.service_charge > 0) {
                        totalText = format(orderDetail.service_charge)
                    }
                    textSetter = "SERVICE CHARGE"
                }
                "delivery_charge" -> {
                    total = "y"
                    if (orderDetail.delivery_charge > 0) {
                        totalText = format(orderDetail.delivery_charge)
                    }
                    textSetter = "DELIVERY CHARGE"
                }
                "subtotal" -> {
                    total = "y"
                    // Unlike the other totals, the subtotal is formatted even when zero, so it
                    // prints as 0.00.
                    totalText = format(orderDetail.sub_total)
                    textSetter = "SUB TOTAL"
                }
                "due_amount" -> {
                    // Here the label is set only together with the amount. A zero due amount
                    // leaves both empty, so no CHANGE line appears.
                    total = "y"
                    if (orderDetail.due_amount > 0) {
                        totalText = format(orderDetail.due_amount)
                        textSetter = "CHANGE"
                    }
                }
                "header_customer_name" -> {
                    // Kitchen copies only. The same name can print again after the loop through
                    // the header_customer_name structure.
                    if (isKitchenCopy) {
                        val name = orderDetail.customer_name
                        this.printText("$name\n", alignment, style, textsize or textZoom)
                        if (separator) {
                            this.printSeparator()
                        }
                    }
                }
                "header_order_type", "footer_order_type" -> {
                    // Both keys print the order-type footer text from the settings, uppercased,
                    // and only on kitchen copies.
                    if (!Validators.isNullOrEmpty(footer) && isKitchenCopy) {
                        this.printText(footer.uppercase(Locale.getDefault()) + "\n", alignment, style, textsize or textZoom)
                        if (separator) {
                            this.printSeparator()
                        }
                    }
                }
                "logo" -> {
                    // The logo goes straight to the printer object, followed by two centered
                    // newlines. Nothing happens without a bitmap or a printer object.
                    if (tiffintomLogo != null) {
                        zonerich?.Prn_PrintBitmap(tiffintomLogo, 0)
                        zonerich?.Prn_PrintText("\n\n", 1, 0, 0)
                        if (separator) {
                            this.printSeparator()
                        }
                    }
                }
                "serve_by" -> {
                    // The login user name is read from the data store each time this entry is
                    // handled.
                    this.printText("Served By: ${dataStoreManager.loginUserName().first()}\n", alignment, style, textsize or textZoom)
                    if (separator) {
                        this.printSeparator()
                    }
                }
                "order_date" -> {
                    // When the order_time structure is visible, the date is printed without a
                    // newline and without a separator. The next text printed therefore continues
                    // on the same line.
                    if (!Validators.isNullOrEmpty(orderDate)) {
                        if (printStructure.order_time != null && printStructure.order_time!!.visibility) {
                            printText("Date :$orderDate ", alignment, style, textsize or textZoom)
                        } else {
                            printText("Date :$orderDate\n", alignment, style, textsize or textZoom)
                            if (separator) {
                                printSeparator()
                            }
                        }
                    }
                }
                "order_time" -> {
                    if (!Validators.isNullOrEmpty(orderTime)) {
                        printText("Time :$orderTime\n", alignment, style, textsize or textZoom)
                        if (separator) {
                            this.printSeparator()
                        }
                    }
                }
                "order_no" -> {
                    // The internal _id is used when there is no display id, even if it is 0.
                    if (!Validators.isNullOrEmpty(orderDetail.display_order_id)) {
                        this.printText(orderDetail.display_order_id + "\n", alignment, style, textsize or textZoom)
                    } else {
                        this.printText(orderDetail._id.toString() + "\n", alignment, style, textsize or textZoom)
                    }
                    if (separator) {
                        this.printSeparator()
                    }
                }
                "order_type" -> {
                    this.printText(orderTypeText(orderDetail), alignment, style, textsize or textZoom)
                    if (separator) {
                        this.printSeparator()
                    }
                }
                "order_comment" -> {
                    // The helpers split the comment into a number part and the remaining text, and
                    // each is printed only if non-empty. The time slot check runs even when there
                    // is no comment. It uses a fixed left, bold, 17 setting, the same value size1
                    // yields (16 or 1).
                    if (!Validators.isNullOrEmpty(orderDetail.comment)) {
                        val commentNumber = getCommentOnlyNumber(orderDetail)
                        if (!Validators.isNullOrEmpty(commentNumber)) {
                            printText(commentNumber + "\n", alignment, style, textsize or textZoom)
                        }
                        val commentWithoutNumber = getCommentWithoutNumber(orderDetail)
                        if (!Validators.isNullOrEmpty(commentWithoutNumber)) {
                            printText("Comment: $commentWithoutNumber\n", alignment, style, textsize or textZoom)
                        }
                        if (separator) {
                            printSeparator()
                        }
                    }
                    if (!com.garrotra.kiosk.ui.utils.Validators.isNullOrEmpty(orderDetail.delivery_collection_time_slot)) {
                        printText(
                            "Requested Time" + orderDetail.delivery_collection_time_slot + "\n",
                            0,
                            2,
                            17
                        )
                    }
                }
                "title" -> {
                    // Kitchen copies only. The leading newline puts a blank line above the title.
                    if (!Validators.isNullOrEmpty(title) && isKitchenCopy) {
                        this.printText("\n" + title + "\n", alignment, style, textsize or textZoom)
                        if (separator) {
                            this.printSeparator()
                        }
                    }
                }
                "footer_order_number" -> {
                    // Unlike order_no, the _id fallback is skipped when it is 0, so such an order
                    // prints no line here.
                    if (!Validators.isNullOrEmpty(orderDetail.display_order_id)) {
                        this.printText("Order No: " + orderDetail.display_order_id + "\n", alignment, style, textsize or textZoom)
                        if (separator) {
                            this.printSeparator()
                        }
                    } else {
                        if (orderDetail._id != 0) {
                            this.printText("Order No: " + orderDetail._id + "\n", alignment, style, textsize or textZoom)
                            if (separator) {
                                this.printSeparator()
                            }
                        }
                    }
                }
                "ticket_header" -> {
                    // Bills only. Left and center print the whole header in bold with the
                    // setting's own alignment, not the entry's. For "right", each line, with
                    // trailing empty lines dropped, goes through padLeftSpace with 35 and is
                    // printed left-aligned in bold.
                    if (!isKitchenCopy) {
                        if (!Validators.isNullOrEmpty(ticketHeader)) {
                            if (headerAlign < 2) {
                                this.printText(
                                    ticketHeader + "\n",
                                    headerAlign,
                                    2,
                                    0
                                )
                            } else {
                                val lines = ticketHeader.split("\n".toRegex()).dropLastWhile { it.isEmpty() }
                                for (line in lines) {
                                    var formattedLine = padLeftSpace(line, 35)
                                    printText(
                                        formattedLine + "\n",
                                        0,
                                        2,
                                        0
                                    )
                                }
                            }
                            if (separator) {
                                printSeparator()
                            }
                        }
                    }
                }
                "items_header" -> {
                    this.printText("Qty  Name\n", alignment, style, textsize or textZoom)
                    if (separator) {
                        this.printSeparator()
                    }
                }
                "items" -> {
                    // Item lines. misc and lastBlockId carry the previous item's values so that
                    // block headers can be inserted when the block changes.
                    Log.e("priceInItems","priceInItems $price")
                    var itemPrint = ""

                    val orderItems = orderDetail.order_items
                    var misc = false
                    var lastBlockId: String? = null
                    var subItemOne = ""
                    // A null order_items list throws here and ends the ticket through the catch.
                    for (i in orderItems!!.indices) {
                        val item = orderItems[i]
                        // Kitchen copies prefer the short product name when one is set.
                        val itemName: String? = if (isKitchenCopy && !Validators.isNullOrEmpty(item.product_short_name)) {
                            item.product_short_name
                        } else {
                            item.product_name
                        }
                        val name = itemName.toNonNullString()
                        // Kitchen copies print the quantity sent to the kitchen, and fall back to
                        // the full quantity when that local value is 0.
                        val quantity = if (isKitchenCopy) {
                            if (item.sent_to_kitchen_quantity_for_local_use == 0) {
                                item.quantity
                            } else {
                                item.sent_to_kitchen_quantity_for_local_use
                            }
                        } else {
                            item.quantity
                        }
                        // One- and three-digit quantities get "x " and two- and four-digit ones
                        // get "x": 3 gives "3x ", 12 gives "12x", 150 gives "150x ", 1000 gives
                        // "1000x". Longer quantities stay without the x.
                        var qtyText = quantity.toString()
                        if (qtyText.length <= 1) {
                            qtyText = "$qtyText" + "x "
                        } else if (qtyText.length <= 2) {
                            qtyText = "$qtyText" + "x"
                        } else if (qtyText.length <= 3) {
                            qtyText = "$qtyText" + "x "
                        } else if (qtyText.length <= 4) {
                            qtyText = "$qtyText" + "x"
                        }
                        // prices is always formatted, even when prices are hidden, because its
                        // length picks the line width below. itemn is blank when price is off and
                        // is later overwritten by priced add-on lines.
                        val prices = formatter.format(item.total - item.addons_price).toString()
                        // reused below for priced addon lines
                        var itemn = if (price) {
                            formatter.format(item.total - item.addons_price)
                        } else {
                            ""
                        }
                        val itemPrice = if (price) {
                            itemn
                        } else {
                            ""
                        }

                        // Sizes 32 and 48 pad name and price to a width chosen from the price
                        // length. For example, "5.00" has length 4 and uses 39, and "125.00" has 6
                        // and also uses 39. Size 0 or 16 instead goes through
                        // calculateNumberOfLines.
                        if (textsize != 16 && textsize != 0) {
                            val totalLength = prices.length
                            itemPrint = when (totalLength) {
                                3 -> {
                                    getProductNameWithPad(qtyText+name, itemPrice, 40)
                                }

                                4, 5, 6, 7, 8 -> {
                                    getProductNameWithPad(qtyText+name, itemPrice, 39)
                                }

                                else -> {
                                    getProductNameWithPad(qtyText+name, itemPrice, 38)
                                }
                            }

                        } else {
                            itemPrint = calculateNumberOfLines(name, itemn, textsize, qtyText).toString()
                        }
                        // With allSeparator off, a block header prints whenever block_id differs
                        // case-insensitively from the previous item's. Kitchen copies always print
                        // it; bills print it only when printBlockBill's value is "yes". When there
                        // is no previous block id, only kitchen copies print one, if this item has
                        // a block id or follows a misc item while not misc itself.
                        if (!allSeparator) {
                            if (lastBlockId != null) {
                                if (!lastBlockId.equals(item.block_id, ignoreCase = true)) {
                                    if (isKitchenCopy) {
                                        printBlockText(item, blockName)
                                    } else {
                                        if (printBlockBill != null && printBlockBill!!.value != null &&
                                            printBlockBill!!.value.equals("yes", ignoreCase = true)
                                        ) {
                                            printBlockText(item, blockName)
                                        }
                                    }
                                }
                            } else if (((misc && !item.misc) || item.block_id != null) && isKitchenCopy) {
                                printBlockText(item, blockName)
                            }
                        }
                        this.printText(itemPrint + "\n", alignment, style, textsize or textZoom)
                        // Special instructions print right after the item line and before its
                        // add-ons. Ingredients follow the add-ons further down.
                        printSpecialInstructions(printStructure, item.special_instruction)
                        if (item.order_item_addons!!.isNotEmpty()) {
                            // items_subaddon must be present whenever an item has add-ons: its !!
                            // throws otherwise and ends the ticket.
                            when (printStructure.items_subaddon!!.style) {
                                "bold" -> {
                                    subAddonStyle = 2
                                }
                                "reverse" -> {
                                    subAddonStyle = 8
                                }
                                "underline" -> {
                                    subAddonStyle = 4
                                }
                                else -> {
                                    subAddonStyle = 0
                                }
                            }
                            when (printStructure.items_subaddon!!.size) {
                                "size1" -> {
                                    subAddonZoom = 1
                                    subAddonSize = 16
                                }
                                "size2" -> {
                                    subAddonZoom = 2
                                    subAddonSize = 32
                                }
                                "size3" -> {
                                    subAddonZoom = 3
                                    subAddonSize = 48
                                }
                                else -> {
                                    subAddonZoom = 0
                                    subAddonSize = 0
                                }
                            }
                            when (printStructure.items_subaddon!!.alignment) {
                                "center" -> {
                                    subAddonAlign = 1
                                }
                                "right" -> {
                                    subAddonAlign = 2
                                }
                                else -> {
                                    subAddonAlign = 0
                                }
                            }
                            // Each add-on is looked up by id in the local database. If it is found
                            // there and subAddonStatus is off, the add-on is skipped entirely. A
                            // null add-on entry throws through its !!.
                            for (addon in item.order_item_addons!!) {
                                val addon1 = garrotraKioskDatabase.addonDao.list(addon!!.addon_id.toNonNullString())
                                if (addon1.isNotEmpty() && !MyApplication.ourInstance.subAddonStatus) {
                                    continue
                                }
                                val kitchenWithoutPrice = isKitchenCopy && !price
                                // Sub-add-on sizes other than 0 and 16 use padded columns here and
                                // then continue to the next add-on. Sizes 0 and 16 fall through to
                                // calculateNumberOfLines below.
                                if (subAddonSize != 0 && subAddonSize != 16) {
                                    // For bills with a positive price and total, amounts of 4 to 7
                                    // characters are left-padded to 8. For example, "12.50"
                                    // becomes "   12.50". This reuses itemn from the item line
                                    // above.
                                    if (!isKitchenCopy && !(addon.price <= 0) && !(addon.total <= 0)) {
                                        val totalLength = formatter.format(addon.total).toString().length
                                        if (totalLength in 3..7) {
                                            when (totalLength) {
                                                4 -> {
                                                    itemn = "    " + formatter.format(addon.total)
                                                }

                                                5 -> {
                                                    itemn = "   " + formatter.format(addon.total)
                                                }

                                                6 -> {
                                                    itemn = "  " + formatter.format(addon.total)
                                                }

                                                7 -> {
                                                    itemn = " " + formatter.format(addon.total)
                                                }
                                            }
                                        } else {
                                            itemn = formatter.format(addon.total)
                                        }
                                        val addonName = addon.addon_name.toNonNullString()
                                        val addonPrice = if (!isKitchenCopy) {
                                            itemn
                                        } else {
                                            ""
                                        }
                                        // The two leading spaces make the prefix at least three
                                        // characters long. Quantity 5 gives "-   5x " and quantity
                                        // 12 gives "-   12x"; longer quantities get no x.
                                        var qtyPrefix = "  " + addon.quantity
                                        if (qtyPrefix.length <= 1) {
                                            qtyPrefix = "- " + qtyPrefix + "x "
                                        } else if (qtyPrefix.length <= 2) {
                                            qtyPrefix = "- " + qtyPrefix + "x "
                                        } else if (qtyPrefix.length <= 3) {
                                            qtyPrefix = "- " + qtyPrefix + "x "
                                        } else if (qtyPrefix.length <= 4) {
                                            qtyPrefix = "- " + qtyPrefix + "x"
                                        }
                                        // The width is chosen from the unpadded amount length: 3
                                        // uses 40, 4 to 8 use 39, anything else uses 38.
                                        subItemOne = if (isKitchenCopy) {
                                            qtyPrefix + addonName
                                        } else if (totalLength == 3) {
                                            getProductNameWithPad(qtyPrefix + addonName, addonPrice, 40)
                                        } else if (totalLength in 4..8) {
                                            getProductNameWithPad(qtyPrefix + addonName, addonPrice, 39)
                                        } else {
                                            getProductNameWithPad(qtyPrefix + addonName, addonPrice, 38)
                                        }
                                    } else {
                                        // Unpriced or kitchen add-ons: a quantity above 1 prints
                                        // as "- 2x Name". A database-matched add-on with
                                        // subAddonStatus on prints its bare name, and everything
                                        // else as "- 1x Name". These strings already end in a
                                        // newline.
                                        subItemOne = if (addon.quantity > 1) {
                                            "- " + addon.quantity + "x " + addon.addon_name + "\n"
                                        } else if (addon1.isNotEmpty() && MyApplication.ourInstance.subAddonStatus) {
                                            addon.addon_name + "\n"
                                        } else {
                                            "- 1x " + addon.addon_name + "\n"
                                        }
                                    }
                                    this.printText(
                                        subItemOne,
                                        subAddonAlign,
                                        subAddonStyle,
                                        subAddonSize or subAddonZoom
                                    )
                                    continue
                                }
                                // Small sizes: the price column is filled unless this is a kitchen
                                // copy with prices off, or the add-on's price or total is not
                                // positive. The prefix is "  - " with quantity and x for
                                // quantities above 1, and "  -   " otherwise.
                                if (!kitchenWithoutPrice && !(addon.price <= 0) && !(addon.total <= 0)) {
                                    if (addon.quantity > 1) {
                                        subItemOne = calculateNumberOfLines(
                                            addon.addon_name.toNonNullString(),
                                            formatter.format(addon.total),
                                            subAddonSize,
                                            "  - " + addon.quantity + "x"
                                        ).toString()
                                    } else {
                                        subItemOne = calculateNumberOfLines(
                                            addon.addon_name.toNonNullString(),
                                            formatter.format(addon.total),
                                            subAddonSize,
                                            "  -   "
                                        ).toString()
                                    }
                                } else {
                                    if (addon.quantity > 1) {
                                        subItemOne = calculateNumberOfLines(
                                            addon.addon_name.toNonNullString(),
                                            "",
                                            subAddonSize,
                                            "  - " + addon.quantity + "x"
                                        ).toString()
                                    } else if (addon1.isNotEmpty() && MyApplication.ourInstance.subAddonStatus) {
                                        subItemOne = calculateNumberOfLines(
                                            addon.addon_name.toNonNullString(),
                                            "",
                                            subAddonSize,
                                            ""
                                        ).toString()
                                    } else {
                                        subItemOne = calculateNumberOfLines(
                                            addon.addon_name.toNonNullString(),
                                            "",
                                            subAddonSize,
                                            "  -   "
                                        ).toString()
                                    }
                                }
                                // Each add-on line uses the sub-add-on formatting worked out
                                // above, not the entry's own.
                                this.printText(
                                    subItemOne + "\n",
                                    subAddonAlign,
                                    subAddonStyle,
                                    subAddonSize or subAddonZoom
                                )
                            }
                        }
                        // The previous-item state is updated only after the item is fully printed,
                        // so the next block check compares against this item.
                        printIngredients(item, printStructure)
                        misc = item.misc
                        lastBlockId = item.block_id
                        // Dashed dividers go only between items, never after the last one.
                        if (allSeparator && orderItems.size > i + 1) {
                            this.printText("------------------------------------------------\n", 0, 0, 0)
                        }


                        if (!allSeparator) {
                            if (blockName) {
                                this.printText("\n", alignment, style, textsize or textZoom)
                            }
                        }

                    }
                    // The entry separator comes once, after the whole item list.
                    if (separator) {
                        printSeparator()
                    }
                }
                "customer_detail" -> {

                    // The customer name is printed here for every copy type. The address is added
                    // only for delivery orders (type 3), and the mobile only when a customer
                    // object exists.
                    if (!Validators.isNullOrEmpty(orderDetail.customer_name))
                        this.printText(
                            orderDetail.customer_name + "\n",
                            alignment,
                            style,
                            textsize or textZoom
                        )

                    var orderAddress: String? = null
                    if (orderTypeFinalID == 3) {
                        orderAddress = formatAddress(orderDetail)
                        if (!Validators.isNullOrEmpty(orderAddress))
                            this.printText(
                                orderAddress + "\n",
                                alignment,
                                style,
                                textsize or textZoom
                            )

                    }
                    if (orderDetail.customer != null) {
                        if (!Validators.isNullOrEmpty(orderDetail.customer!!.mobile.toNonNullString())) {
                            this.printText(
                                orderDetail.customer!!.mobile + "\n",
                                alignment,
                                style,
                                textsize or textZoom
                            )
                        }

                        // The separator needs a non-null customer and at least one of name, mobile
                        // or address. An order with a name but no customer object gets no
                        // separator.
                        val orderContact = orderDetail.customer?.mobile
                        if ((com.garrotra.kiosk.ui.utils.Validators.isNullOrEmpty(
                                orderDetail.customer_name
                            ) &&
                                    com.garrotra.kiosk.ui.utils.Validators.isNullOrEmpty(orderContact) &&
                                    com.garrotra.kiosk.ui.utils.Validators.isNullOrEmpty(orderAddress))
                        ) {
                            // nothing was printed, so no separator
                        } else {
                            if (separator) {
                                this.printSeparator()
                            }
                        }
                    }
                }
                "table_no" -> {
                    // table_no prints only for dine-in orders. footer_table_number prints for any
                    // type that has a table number.
                    if (orderTypeFinalID == 1) {
                        this.printText("Table No: " + orderDetail.table_number + "\n", alignment, style, textsize or textZoom)
                        if (separator) {
                            this.printSeparator()
                        }
                    }
                }
                "footer_table_number" -> {
                    if (!Validators.isNullOrEmpty(orderDetail.table_number)) {
                        this.printText("Table No: " + orderDetail.table_number + "\n", alignment, style, textsize or textZoom)
                        if (separator) {
                            this.printSeparator()
                        }
                    }
                }
                "payment_status" -> {
                    // The status text comes from the helper, using the paid, unpaid and partial
                    // titles gathered at the top.
                    this.printText(printPaymentStatus(true, orderDetail, siteSettingString), alignment, style, textsize or textZoom)
                    if (separator) {
                        this.printSeparator()
                    }
                }
            }
            // Shared output for the money entries. It is skipped entirely when totals are hidden,
            // and also when the amount stayed empty because it was zero.
            if (total == "y" && kitchenCheckVisibility) {
                if (!Validators.isNullOrEmpty(totalText)) {
                    var subTotalText: String?
                    val subTotal = totalText.length
                    // Amounts of 4 to 7 characters are left-padded to 8. Lengths outside 3 to 7
                    // keep their own amount unpadded.
                    if (subTotal > 2 && subTotal <= 7) {
                        subTotalText = when (subTotal) {
                            4 -> {
                                "    $totalText"
                            }

                            5 -> {
                                "   $totalText"
                            }

                            6 -> {
                                "  $totalText"
                            }

                            7 -> {
                                " $totalText"
                            }

                            else -> {
                                null
                            }
                        }
                    } else {
                        subTotalText = totalText
                    }

                    // Widths follow the amount length measured before padding. For example, TOTAL
                    // with "15.00" (length 5) at a size other than 16 becomes
                    // getProductNameWithPad("TOTAL", "   15.00", 39). At size 16, lengths 4 to 8
                    // pad the label to 16 and append the padded amount.
                    val toalSub = if (subTotal == 3) {
                        if (textsize == 16) {
                            padRightSpaces(textSetter.plus(subTotalText), 20)
                            ""
                        } else {
                            getProductNameWithPad(textSetter, subTotalText, 40)
                        }
                    } else if (subTotal in 4..8) {
                        if (textsize == 16) {
                            padRightSpaces(textSetter, 16) + (subTotalText)
                        } else {
                            getProductNameWithPad(
                                textSetter, subTotalText, 39
                            )
                        }
                    } else {
                        getProductNameWithPad(textSetter, subTotalText, 38)
                    }
                    this.printText(toalSub + "\n", alignment, style, textsize or textZoom)
                    if (separator) {
                        this.printSeparator()
                    }
                }
            }
            // Clears the money flag so the next entry does not print a total unless its own branch
            // sets it again.
            total = ""
        }

        // A plain comment line is printed only when the layout defines no order_comment structure
        // and totals are visible. Kitchen copies use 17 (the size1 value) and bills use 0,
        // followed by a dashed line.
        val orderComment = printStructure.order_comment
        if (kitchenCheckVisibility) {
            if (orderComment == null) {
                if (!Validators.isNullOrEmpty(orderDetail.comment)) {
                    if (isKitchenCopy) {
                        this.printText("Comment: " + orderDetail.comment + "\n", 0, 0, 17)
                    } else {
                        this.printText("Comment: " + orderDetail.comment + "\n", 0, 0, 0)
                    }
                    this.printText("------------------------------------------------\n", 0, 0, 0)
                }
            }
        }
        // Order Header
        val headerStructure = printStructure.header_customer_name
        // For visible header_customer_name on kitchen copies, this reapplies that structure's
        // formatting to the shared variables. For takeaway ("2") and waiting ("5") orders, the
        // customer name is then printed again at the end of the ticket.
        if (headerStructure != null && headerStructure.visibility) {
            if (isKitchenCopy) {
                when (headerStructure.style) {
                    "bold" -> {
                        style = 2
                    }
                    "reverse" -> {
                        style = 8
                    }
                    "underline" -> {
                        style = 4
                    }
                    else -> {
                        style = 0
                    }
                }
                when (headerStructure.size) {
                    "size1" -> {
                        textZoom = 1
                        textsize = 16
                    }
                    "size2" -> {
                        textZoom = 2
                        textsize = 32
                    }
                    "size3" -> {
                        textZoom = 3
                        textsize = 48
                    }

                    else -> {
                        textZoom = 0
                        textsize = 0
                    }
                }
                when (headerStructure.alignment) {
                    "center" -> {
                        alignment = 1
                    }

                    "right" -> {
                        alignment = 2
                    }

                    else -> {
                        alignment = 0
                    }
                }
                if (orderDetail.order_type_id.equals("2") || orderDetail.order_type_id.equals("5")) {
                    this.printText(
                        "${orderDetail.customer_name}\n", alignment, style, textsize or textZoom
                    )
                }
            }
        }

        // The final blank line, three-line feed and cut run only if no exception occurred. A null
        // printer object silently skips the feed and cut.
        this.printText("\n", 1, 0, 0)
        zonerich?.Prn_LineFeed(3)
        zonerich?.Prn_CutPaper()
    } catch (e: Exception) {
        println(e)
    }
}

/** Prints one order on the network printer: IPPrinterHelper.printEposOrder runs this on its IO scope. */
internal suspend fun runEposOrder(
    isBill: Boolean,
    printerId: String,
    orderDetail: Order,
    helper: IPPrinterHelper,
    tiffintomLogo: Bitmap?,
    title: String?,
    voucherPaymentDoneAmount: Float
) = helper.printEposOrderBody(isBill, printerId, orderDetail, tiffintomLogo, title.toNonNullString(), voucherPaymentDoneAmount)
