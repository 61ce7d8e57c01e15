/*
 * Top-level helpers shared across the app: null-text cleanup, Gson decoding of stored records and
 * error bodies, choosing a price field by order type id, date formatting, fixed-width receipt
 * text, Compose scrollbar modifiers, system-bar control and hex color parsing. Banquet pricing
 * works through state on MyApplication.ourInstance: assignBanquetDayType sets banquetDay and
 * banquetOrderTypes, and calculatedProductPrice applies banquet rules only while both are
 * non-empty. The receipt helpers return plain strings padded with spaces. calculateNumberOfLines
 * and the two-argument formatAddress measure each line limit against the whole string built so
 * far, newlines included. The top-level var values, such as PrimaryColor, are process-wide and are
 * read at the moment each helper runs.
 */
package com.garrotra.kiosk.ui.utils

import android.app.Application
import android.content.Context
import android.provider.Settings
import android.util.Log
import android.util.Patterns
import android.view.Window
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.google.gson.Gson
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.Addon
import com.garrotra.kiosk.data.model.AdminModel
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.data.model.Customer
import com.garrotra.kiosk.data.model.Device
import com.garrotra.kiosk.data.model.ErrorResponse
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.Product
import com.garrotra.kiosk.data.model.Response
import com.garrotra.kiosk.data.model.SiteSetting
import com.garrotra.kiosk.ui.theme.PrimaryRed
import com.garrotra.kiosk.ui.theme.StatusBarRed
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import okhttp3.ResponseBody

const val REFRESH_UI = "refresh_ui"
const val ADS_DATA_UI = "ads_data_ui"
/**
 * These topic and format strings are var, not const, so any code can reassign them at runtime and
 * every later reader sees the new value.
 */
var CREATE_ORDER_TOPIC = "createOrder"
var SOCKET_BROADCAST_TOPIC = "socket_broadcast_topic"
var PHP_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
/**
 * The quoted 'T' and 'Z' are literal text for SimpleDateFormat, so the Z suffix must be present
 * but is not read as a zone; the time is interpreted in the formatter's default time zone.
 */
var PHP_DATE_TIME_FORMAT_ZULU = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'"
var DD_MM_YYYY_HH_MM_A = "dd-MM-yyyy hh:mm a"
var TAPTOPAY = "TAPTOPAY"
var EDIT_CUSTOMER = "Edit Customer"
var ADD_COMMENT = "Add Comment"
/**
 * PrimaryColor and SecondaryColor start as the theme reds and are mutable process-wide;
 * verticalGridScrollbar reads PrimaryColor as its default thumb color on each call, so a
 * reassignment affects later calls.
 */
var PrimaryColor: Color = PrimaryRed
var SecondaryColor: Color = StatusBarRed

/**
 * Maps both null and the literal text "null" in any case (e.g. "NULL") to the empty string; any
 * other value, including blank text, is returned unchanged.
 */
fun String?.toNonNullString(): String {
    return this?.takeIf { !it.equals("null", ignoreCase = true) } ?: ""
}

/**
 * Trims before the null-text check, so "   " and " null " both count as empty, while "0" does not.
 */
fun String.isValidateEmpty(): Boolean {
    return this.trim().toNonNullString() == ""
}

/**
 * Uses the platform EMAIL_ADDRESS pattern with matches(), so the whole string must be an address;
 * leading or trailing spaces make it fail.
 */
fun String.isValidEmail(): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

/**
 * Delegated property backed by a preferences file named app_preferences; the delegate hands back
 * the same DataStore instance on each access rather than opening the file again.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore("app_preferences")

/**
 * Reads the whole body as JSON into ErrorResponse. A malformed body, a JSON null that makes !!
 * throw, or any read error yields a generic message instead of an exception. The body's stream is
 * consumed, so it cannot be read again afterwards.
 */
fun ResponseBody.parseError(): ErrorResponse {
    return try {
        val gson = Gson()
        gson.fromJson(charStream(), ErrorResponse::class.java)!!
    } catch (e: Exception) {
        ErrorResponse(message = "Something went wrong")
    }
}

/**
 * Takes the first value emitted by the stored admin flow and decodes it with Gson. A null stored
 * string decodes to null, and malformed JSON or an empty flow also return null rather than
 * throwing. The next two helpers follow the same pattern for the selected business and the
 * registered device.
 */
suspend inline fun DataStoreManager.getLoginAdminFromLocal(): AdminModel? {
    return try {
        Gson().fromJson(getLoginAdmin().first(), AdminModel::class.java)
    } catch (e: Exception) {
        null
    }
}

suspend inline fun DataStoreManager.getCurrentBusiness(): BusinessModel? {
    return try {
        Gson().fromJson(getSelectedBusiness().first(), BusinessModel::class.java)
    } catch (e: Exception) {
        null
    }
}

suspend inline fun DataStoreManager.getRegisterDeviceP(): Device? {
    return try {
        Gson().fromJson(getRegisterDevice().first(), Device::class.java)
    } catch (e: Exception) {
        null
    }
}

/**
 * Runs block and wraps its value in Response.Success. Any Exception it throws is returned as
 * Response.Failure instead of propagating, so callers branch on the result type rather than using
 * try/catch.
 */
suspend fun <T> launchCatching(block: suspend () -> T): Response<T> {
    return try {
        Response.Success(block())
    } catch (e: Exception) {
        Response.Failure(e)
    }
}


/**
 * Treats the receiver as epoch milliseconds and formats it in the device's default time zone and
 * locale; a new formatter is made per call because SimpleDateFormat keeps mutable state.
 */
fun Long.convertMsToDesiredFormat(dateFormat: String): String {
    val format = SimpleDateFormat(dateFormat, Locale.getDefault())
    val returnValue = format.format(Date(this))
    return returnValue
}

/**
 * Picks which of the product's price fields applies for an order type id. Banquet rules apply only
 * when the app holds a non-empty banquetDay and banquetOrderTypes (set by assignBanquetDayType)
 * and the product is flagged i_banquet. Otherwise id "3" gives delivery_price, "2" and "5" give
 * takeaway_price, and null or any other id gives price.
 */
fun Product.calculatedProductPrice(orderTypeId: String?): Float {
    Log.e("orderTypeId", "orderTypeId $orderTypeId")
    if (MyApplication.ourInstance.banquetDay.toNonNullString() != "" && MyApplication.ourInstance.banquetOrderTypes.toNonNullString() != "") {
        // Under banquet rules each id checks banquetOrderTypes for its own keyword with a
        // case-sensitive substring match and uses waiting_price when it is found. Example: with
        // banquetOrderTypes "collection,dinein", id "2" returns waiting_price, id "5" returns
        // takeaway_price and id "1" returns waiting_price.
        if (i_banquet) {
            return when {
                orderTypeId == null -> price
                orderTypeId.equals("3", true) -> {
                    if (MyApplication.ourInstance.banquetOrderTypes.toNonNullString()
                            .contains("delivery")
                    ) {
                        waiting_price
                    } else {
                        delivery_price
                    }
                }

                orderTypeId.equals("5", true) -> {
                    if (MyApplication.ourInstance.banquetOrderTypes.toNonNullString()
                            .contains("waiting")
                    ) {
                        waiting_price
                    } else {
                        takeaway_price
                    }
                }

                orderTypeId.equals("2", true) -> {
                    if (MyApplication.ourInstance.banquetOrderTypes.toNonNullString()
                            .contains("collection")
                    ) {
                        waiting_price
                    } else {
                        takeaway_price
                    }
                }

                // When its keyword is absent, id "1" falls back to the base price rather than to a
                // delivery or takeaway field, just as "1" lands in else in the branches below.
                orderTypeId.equals("1", true) -> {
                    if (MyApplication.ourInstance.banquetOrderTypes.toNonNullString()
                            .contains("dinein")
                    ) {
                        waiting_price
                    } else {
                        price
                    }
                }

                else -> price
            }
        } else {
            // A product without the banquet flag is priced on a banquet day exactly as on any
            // other day.
            return when {
                orderTypeId == null -> price
                orderTypeId.equals("3", true) -> delivery_price
                orderTypeId.equals("5", true) -> takeaway_price
                orderTypeId.equals("2", true) -> takeaway_price
                else -> price
            }
        }
    } else {
        return when {
            orderTypeId == null -> price
            orderTypeId.equals("3", true) -> delivery_price
            orderTypeId.equals("5", true) -> takeaway_price
            orderTypeId.equals("2", true) -> takeaway_price
            else -> price
        }
    }
}

/**
 * Builds a probe SiteSetting with only key set and finds it with indexOf, so whether an element
 * matches depends on how SiteSetting's equals compares instances. The first equal element is
 * returned, or null when none is equal.
 */
fun List<SiteSetting>.findSetting(key: String): SiteSetting? {
    val searchItem = SiteSetting().apply { this.key = key }
    val index = indexOf(searchItem)
    return if (isNotEmpty() && index != -1 && lastIndex >= index) get(index) else null
}

/**
 * Formats this Date with the given pattern in the default locale and time zone; an invalid pattern
 * throws IllegalArgumentException from the SimpleDateFormat constructor.
 */
fun Date.getCurrentTimeFormatted(desiredFormat: String): String {
    val dateFormat = SimpleDateFormat(desiredFormat, Locale.getDefault())
    return dateFormat.format(this)
}

/**
 * Turns banquet pricing on or off for today. It is on when banquetDay, after null-text cleanup,
 * contains the lowercase form of current_day, e.g. "monday,friday" with current_day "Friday"; that
 * stores current_day and sets showBanquetPorducts. The match is case-sensitive on banquetDay's
 * side, so "Friday" written in banquetDay would not match.
 */
fun MyApplication.assignBanquetDayType(banquetDay: String, banquetOrderType: String) {
    if (banquetDay.toNonNullString() != "" && banquetDay.toNonNullString()
            .contains(current_day.toNonNullString().lowercase())
    ) {
        this.banquetDay = current_day
        // An empty banquetOrderType leaves the previous banquetOrderTypes in place instead of
        // clearing it.
        if (banquetOrderType.toNonNullString() != "") {
            banquetOrderTypes = banquetOrderType
        }
        showBanquetPorducts = true
    } else {
        // Clearing banquetDay is what switches calculatedProductPrice back to normal prices;
        // banquetOrderTypes is left as it was.
        this.banquetDay = null
        showBanquetPorducts = false
    }
}

/**
 * String.format without a locale uses the default format locale, so 3.5 comes out as "3.50" or,
 * where the decimal separator is a comma, "3,50". The Float version below behaves the same.
 */
fun Double.roundTo2DecimalPlaces(): String {
    return String.format("%.2f", this)
}

fun Float.roundTo2DecimalPlaces(): String {
    return String.format("%.2f", this)
}

/**
 * True only when a current back stack entry exists and its lifecycle is exactly RESUMED; during a
 * transition or with an empty back stack it is false.
 */
fun NavController.isResume(): Boolean {
    return this.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED
}


/**
 * Replaces the element at index in place, which notifies snapshot readers of this list; an index
 * outside 0..lastIndex throws IndexOutOfBoundsException.
 */
fun <T> SnapshotStateList<T>.update(
    index: Int,
    newItem: T
) {
    this[index] = newItem
}

/**
 * Uses the same id-to-field mapping as the non-banquet product rules; add-ons get no banquet
 * pricing here.
 */
fun Addon.calculatedAddonPrice(orderTypeId: String?): Float {
    return when {
        orderTypeId == null -> price
        orderTypeId.equals("3", true) -> delivery_price
        orderTypeId.equals("5", true) -> takeaway_price
        orderTypeId.equals("2", true) -> takeaway_price
        else -> price
    }
}

/**
 * Drops the last decimal digit, then maps a non-negative receiver into 10..99. Example: 1234567
 * becomes 123456, 123456 % 90 = 66, and adding 10 gives 76. Receivers in the same block of ten,
 * such as 1234560..1234569, give the same result, and results repeat every 900 units.
 */
fun Long.generateTwoDigitFromTimestamp(): Int {
    val truncatedTimestamp = this / 10
    return (truncatedTimestamp % 90 + 10).toInt()
}

/**
 * Reads the platform's Settings.Secure ANDROID_ID through this application's content resolver.
 */
fun Application.getDeviceIdSystem(): String {
    return Settings.Secure.getString(
        this.contentResolver,
        Settings.Secure.ANDROID_ID
    )
}

/**
 * Draws a 4dp horizontal bar after the content itself, so it sits on top of the content at the
 * bottom. The thumb position is value divided by maxValue of the ScrollState, since viewportSize
 * minus trackLength equals maxValue.
 */
@Composable
fun Modifier.horizontalRowScrollbar(
    scrollState: ScrollState,
    thumbLength: Dp = 150.dp,
    showTrack: Boolean = true,
    trackColor: Color = Color.Transparent,
    thumbColor: Color,
    cornerRadius: Float = 10f,
    bottomInset: Float = 0f
): Modifier {
    return this.drawWithContent {
        drawContent()

        val trackLength = this.size.width
        val viewportSize = this.size.width.toFloat() + scrollState.maxValue
        val scrollValue = scrollState.value.toFloat()
        val thumbLengthPx = thumbLength.toPx()

        // Thumb travel is the width minus the thumb length, floored at 0 so a thumb longer than
        // the track stays at x = 0. Example at density 1: width 1000, thumb 150, maxValue 500 and
        // value 250 give fraction 0.5 and thumbStart 0.5 * 850 = 425.
        val maxThumbStart = (trackLength - thumbLengthPx).coerceAtLeast(0f)
        val scrollFraction = (scrollValue / (viewportSize - trackLength)).coerceIn(0f, 1f)
        val thumbStart = maxThumbStart * scrollFraction

        // The bar's top edge is 4dp above the bottom and is raised further by bottomInset pixels.
        val y = size.height - bottomInset - 4.dp.toPx()

        // The track spans the full width under the thumb; its default color is transparent, so it
        // shows only when a trackColor is passed.
        if (showTrack) {
            drawRoundRect(
                color = trackColor,
                topLeft = Offset(0f, y),
                size = Size(trackLength, 4.dp.toPx()),
                cornerRadius = CornerRadius(cornerRadius)
            )
        }

        drawRoundRect(
            color = thumbColor,
            topLeft = Offset(thumbStart, y),
            size = Size(thumbLengthPx, 4.dp.toPx()),
            cornerRadius = CornerRadius(cornerRadius)
        )
    }
}

/**
 * Vertical thumb for a lazy grid. A grid exposes only its visible items, so the full content
 * height is estimated from the average visible item height times the row count, and the scroll
 * position from the first visible item's row.
 */
@Composable
fun Modifier.verticalGridScrollbar(
    gridState: LazyGridState,
    columns: Int,
    thickness: Dp = 8.dp,
    showTrack: Boolean = true,
    trackColor: Color = Color.Transparent,
    thumbColor: Color = PrimaryColor,
    cornerRadius: Float = 10f,
    endPadding: Float = 0f,
    thumbLength: Dp = 150.dp,
): Modifier {
    return this.drawWithContent {
        drawContent()

        val layoutInfo = gridState.layoutInfo
        val totalItemsCount = layoutInfo.totalItemsCount
        val visibleItems = layoutInfo.visibleItemsInfo
        // Nothing is drawn for an empty grid or before any item is laid out, which also keeps the
        // average below from dividing by zero.
        if (totalItemsCount == 0 || visibleItems.isEmpty()) return@drawWithContent

        val trackLength = size.height
        val thumbLengthPx = thumbLength.toPx()

        val averageItemHeight = visibleItems.sumOf { it.size.height } / visibleItems.size.toFloat()
        // Rounds the row count up: 25 items in 3 columns give (25 + 2) / 3 = 9 rows.
        val totalRows = (totalItemsCount + columns - 1) / columns
        val totalScrollHeight = (averageItemHeight * totalRows).coerceAtLeast(trackLength)

        // If the estimated content fits in the viewport there is nothing to scroll and no bar is
        // drawn; the coerce above makes this the case whenever the estimate is not larger than the
        // height.
        if (totalScrollHeight <= trackLength) return@drawWithContent

        val firstVisibleItem = visibleItems.first()
        val itemRow = firstVisibleItem.index / columns
        // offset.y is negative once the first item has partly scrolled out, so subtracting it adds
        // the hidden part. Example: average 200px, 9 rows and height 1000 give a range of 800.
        // First visible index 7 is row 2 at offset -60, so the scroll is 460 and the fraction
        // 0.575; with a 150px thumb it starts at 0.575 * 850 = 488.75.
        val firstItemScroll = itemRow * averageItemHeight - firstVisibleItem.offset.y

        val scrollRange = (totalScrollHeight - trackLength).coerceAtLeast(1f)
        val maxThumbMove = (trackLength - thumbLengthPx).coerceAtLeast(0f)
        val scrollFraction = (firstItemScroll / scrollRange).coerceIn(0f, 1f)
        val thumbStart = maxThumbMove * scrollFraction

        // Track and thumb share the x position size.width - endPadding and the same thickness.
        if (showTrack) {
            drawRoundRect(
                color = trackColor,
                topLeft = Offset(size.width - endPadding, 0f),
                size = Size(thickness.toPx(), trackLength),
                cornerRadius = CornerRadius(cornerRadius)
            )
        }

        drawRoundRect(
            color = thumbColor,
            topLeft = Offset(size.width - endPadding, thumbStart),
            size = Size(thickness.toPx(), thumbLengthPx),
            cornerRadius = CornerRadius(cornerRadius)
        )
    }
}

/**
 * List version of the grid scrollbar: each item is one row, so the estimate is the average visible
 * item size times the item count, with no column division.
 */
@Composable
fun Modifier.verticalLazyScrollbar(
    listState: LazyListState,
    thickness: Dp = 8.dp,
    showTrack: Boolean = true,
    trackColor: Color = Color.Transparent,
    thumbColor: Color,
    cornerRadius: Float = 10f,
    endPadding: Float = 0f,
    thumbLength: Dp = 150.dp,
): Modifier {
    return this.drawWithContent {
        drawContent()

        val layoutInfo = listState.layoutInfo
        val totalItemsCount = layoutInfo.totalItemsCount
        val visibleItems = layoutInfo.visibleItemsInfo
        if (totalItemsCount == 0 || visibleItems.isEmpty()) return@drawWithContent

        val trackLength = size.height
        val thumbLengthPx = thumbLength.toPx()

        val averageItemHeight = visibleItems.sumOf { it.size } / visibleItems.size.toFloat()
        val totalScrollHeight = (averageItemHeight * totalItemsCount).coerceAtLeast(trackLength)

        if (totalScrollHeight <= trackLength) return@drawWithContent

        val firstVisibleItem = visibleItems.first()
        // Example: 50 items averaging 100px in an 800px list give a range of 4200. First visible
        // index 10 at offset -30 gives 1030, a fraction of about 0.245, and with a 150px thumb a
        // start near 0.245 * 650 = 159.
        val firstItemScrollOffset = firstVisibleItem.index * averageItemHeight - firstVisibleItem.offset

        val scrollRange = (totalScrollHeight - trackLength).coerceAtLeast(1f)
        val maxThumbMove = (trackLength - thumbLengthPx).coerceAtLeast(0f)
        val scrollFraction = (firstItemScrollOffset / scrollRange).coerceIn(0f, 1f)
        val thumbStart = maxThumbMove * scrollFraction

        if (showTrack) {
            drawRoundRect(
                color = trackColor,
                topLeft = Offset(size.width - endPadding, 0f),
                size = Size(thickness.toPx(), trackLength),
                cornerRadius = CornerRadius(cornerRadius)
            )
        }

        drawRoundRect(
            color = thumbColor,
            topLeft = Offset(size.width - endPadding, thumbStart),
            size = Size(thickness.toPx(), thumbLengthPx),
            cornerRadius = CornerRadius(cornerRadius)
        )
    }
}




/**
 * Parses with the given pattern in the default locale. Any exception, such as text that does not
 * match, is printed and null is returned instead of propagating.
 */
fun String?.convertToDate(dateFormat: String): Date? {
    var date: Date? = null
    try {
        date = SimpleDateFormat(dateFormat, Locale.getDefault()).parse(this)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return date
}


/**
 * Lays out a quantity prefix and a product name as fixed-width text, with the price right-aligned
 * at the end of the first line only. The width is 48 characters when widthSize is 0 and 24
 * otherwise. Limits are cumulative over the whole string, so line n ends when the total length,
 * newlines and padding included, reaches n times the width. Later lines are indented by qty.length
 * spaces.
 */
fun calculateNumberOfLines(
    productName: String, format: String, widthSize: Int, qty: String
): String {
    var returnValue = qty
    // Splits on single spaces; dropLastWhile removes only trailing empty pieces, so double spaces
    // inside the name still yield empty words.
    val productArray = productName.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
    val priceString = format.trim { it <= ' ' }
    val stringToAppend = "  $priceString"
    var charactersInLine = 24
    if (widthSize == 0) charactersInLine = 48
    var currentLine = 1
    var lineNumber = 0
    for (word in productArray) {
        lineNumber += 1
        Log.e("finalPrice", "finalPrice $stringToAppend" + "string to apend ${word.length}")
        if (returnValue.length < currentLine * charactersInLine) {
            if ((returnValue + " " + word + stringToAppend).length > currentLine * charactersInLine) {
                val remaingViewSpace = currentLine * charactersInLine - returnValue.length
                if (currentLine == 1) {
                    // A negative count makes this range empty, so no padding is added when the
                    // text is already past the price column.
                    for (i in 0 until remaingViewSpace - stringToAppend.length) {
                        returnValue += " "
                    }
                    returnValue += stringToAppend
                } else {
                    for (i in 0 until remaingViewSpace) {
                        returnValue += " "
                    }
                }
                currentLine += 1
                returnValue += "\n"

                for (x in 0 until qty.length) {
                    returnValue += " "
                }
            }
        } else {
            // When the text has already reached the limit, the line is closed without padding.
            currentLine += 1
            returnValue += "\n"
            for (x in 0 until qty.length) {
                returnValue += " "
            }
        }

        returnValue += " $word"
        if (productArray.size == lineNumber && currentLine == 1) {
            if (returnValue.length < currentLine * charactersInLine) {
                val remaingViewSpace = currentLine * charactersInLine - returnValue.length
                for (i in 0 until remaingViewSpace - stringToAppend.length) {
                    returnValue += " "
                }
                returnValue += stringToAppend
            }
        }
    }
    return returnValue
}

/**
 * Pads a name to charactersInLine and appends the price after one space. A longer name is cut into
 * chunks of that width: full-width chunks end with a newline, the first also carrying the price,
 * and a shorter last chunk is indented three spaces and padded. Example: a 30-character name at
 * width 24 gives chunk one, a space, the price and a newline, then three spaces and the last 6
 * characters padded to 24. A null price prints as "null".
 */
fun getProductNameWithPad(
    productName: String, price: String?, charactersInLine: Int
): String {
    var formattedName: String
    if (productName.length > charactersInLine) {
        val parts: Iterator<String?> = getParts(productName, charactersInLine).iterator()
        val sb = StringBuilder()
        var addedPrice = false
        while (parts.hasNext()) {
            val part = parts.next()
            if (part!!.length >= charactersInLine) {
                sb.append(part)
                if (!addedPrice) {
                    addedPrice = true
                    sb.append(" ").append(price)
                }
                sb.append("\n")
            } else {
                sb.append("   ").append(padRightSpaces(part, charactersInLine))
            }
        }
        formattedName = sb.toString()
    } else {
        formattedName = padRightSpaces(productName, charactersInLine) + " " + price
    }
    return formattedName
}

/**
 * Cuts the string into consecutive pieces of partitionSize characters, the last possibly shorter:
 * "abcdefg" with size 3 gives "abc", "def" and "g"; an empty string gives an empty list.
 */
fun getParts(string: String, partitionSize: Int): List<String> {
    val parts = ArrayList<String>()
    val len = string.length
    var i = 0
    while (i < len) {
        parts.add(string.substring(i, Math.min(len, i + partitionSize)))
        i += partitionSize
    }
    return parts
}

/**
 * Left-justifies str in a field at least n wide, using a spec like "%1$-24s". Text longer than n
 * is not cut, and null becomes "null".
 */
fun padRightSpaces(str: String?, n: Int): String {
    return String.format("%1$-" + n + "s", str)
}


/**
 * Right-justifies the same way, adding the spaces on the left.
 */
fun padLeftSpace(str: String?, n: Int): String {
    return String.format("%1$" + n + "s", str)
}

/**
 * Two-decimal text in the default format locale; printPaymentStatus compares totals through it.
 */
fun format(value: Float): String {
    return String.format("%.2f", value)
}

/**
 * Parses date with currentFormat and rewrites it with desireFormat. For a few desired patterns,
 * matched ignoring case, the day is written with an English ordinal suffix. Days 11 to 18 take th;
 * otherwise the last digit chooses st for 1, nd for 2, rd for 3 and th for the rest, so 1, 22 and
 * 13 become 1st, 22nd and 13th. A null date returns null, and a ParseException on the input is
 * printed and also gives null.
 */
fun formatUnknownDateTime(
    date: String?, currentFormat: String, desireFormat: String
): String? {
    var formattedDate: String? = null

    val sdf = SimpleDateFormat(currentFormat, Locale.getDefault())
    val newFormat = SimpleDateFormat(desireFormat, Locale.getDefault())

    try {
        val oldDate = sdf.parse(date ?: return formattedDate)
        formattedDate = newFormat.format(oldDate)
        // The formatted text is parsed back only to get a Date for reading the day of month; the
        // ordinal outputs below format the original parsed date.
        val strDate = newFormat.parse(formattedDate)
        if (desireFormat.equals("dd MMM yyyy", ignoreCase = true)) {
            val todayDateCal = Calendar.getInstance()
            todayDateCal.time = strDate
            val todayDay = todayDateCal[Calendar.DATE]
            // Day 19 falls outside this range but ends in 9, so it still gets th.
            if (todayDay > 10 && todayDay < 19) {
                // The ordinal formatters are built without a locale, so month and weekday names
                // follow the default locale.
                return SimpleDateFormat("d'th' MMM yyyy").format(oldDate)
            } else if (todayDay % 10 == 1) {
                return SimpleDateFormat("d'st' MMM yyyy").format(oldDate)
            } else if (todayDay % 10 == 2) {
                return SimpleDateFormat("d'nd' MMM yyyy").format(oldDate)
            } else if (todayDay % 10 == 3) {
                return SimpleDateFormat("d'rd' MMM yyyy").format(oldDate)
            } else {
                return SimpleDateFormat("d'th' MMM yyyy").format(oldDate)
            }
        } else if (desireFormat.equals("dd MMM", ignoreCase = true)) {
            val todayDateCal = Calendar.getInstance()
            todayDateCal.time = strDate
            val todayDay = todayDateCal[Calendar.DATE]
            if (todayDay > 10 && todayDay < 19) {
                return SimpleDateFormat("d'th' MMM").format(oldDate)
            } else if (todayDay % 10 == 1) {
                return SimpleDateFormat("d'st' MMM").format(oldDate)
            } else if (todayDay % 10 == 2) {
                return SimpleDateFormat("d'nd' MMM").format(oldDate)
            } else if (todayDay % 10 == 3) {
                return SimpleDateFormat("d'rd' MMM").format(oldDate)
            } else {
                return SimpleDateFormat("d'th' MMM").format(oldDate)
            }
        } else if (desireFormat.equals("EEE dd MMM", ignoreCase = true)) {
            val todayDateCal = Calendar.getInstance()
            todayDateCal.time = strDate
            val todayDay = todayDateCal[Calendar.DATE]
            if (todayDay > 10 && todayDay < 19) {
                return SimpleDateFormat("EEE d'th' MMM").format(oldDate)
            } else if (todayDay % 10 == 1) {
                return SimpleDateFormat("EEE d'st' MMM").format(oldDate)
            } else if (todayDay % 10 == 2) {
                return SimpleDateFormat("EEE d'nd' MMM").format(oldDate)
            } else if (todayDay % 10 == 3) {
                return SimpleDateFormat("EEE d'rd' MMM").format(oldDate)
            } else {
                return SimpleDateFormat("EEE d'th' MMM").format(oldDate)
            }
        } else if (desireFormat.equals("EEE dd MMM, yyyy", ignoreCase = true)) {
            val todayDateCal = Calendar.getInstance()
            todayDateCal.time = strDate
            val todayDay = todayDateCal[Calendar.DATE]
            if (todayDay > 10 && todayDay < 19) {
                return SimpleDateFormat("EEE d'th' MMM, yyyy").format(oldDate)
            } else if (todayDay % 10 == 1) {
                return SimpleDateFormat("EEE d'st' MMM, yyyy").format(oldDate)
            } else if (todayDay % 10 == 2) {
                return SimpleDateFormat("EEE d'nd' MMM, yyyy").format(oldDate)
            } else if (todayDay % 10 == 3) {
                return SimpleDateFormat("EEE d'rd' MMM, yyyy").format(oldDate)
            } else {
                return SimpleDateFormat("EEE d'th' MMM, yyyy").format(oldDate)
            }
        } else if (desireFormat.equals("EEE dd MMM 'at' hh:mm a", ignoreCase = true)) {
            val todayDateCal = Calendar.getInstance()
            todayDateCal.time = strDate
            val todayDay = todayDateCal[Calendar.DATE]
            if (todayDay > 10 && todayDay < 19) {
                return SimpleDateFormat("EEE d'th' MMM 'at' hh:mm a").format(oldDate)
            } else if (todayDay % 10 == 1) {
                return SimpleDateFormat("EEE d'st' MMM 'at' hh:mm a").format(oldDate)
            } else if (todayDay % 10 == 2) {
                return SimpleDateFormat("EEE d'nd' MMM 'at' hh:mm a").format(oldDate)
            } else if (todayDay % 10 == 3) {
                return SimpleDateFormat("EEE d'rd' MMM 'at' hh:mm a").format(oldDate)
            } else {
                return SimpleDateFormat("EEE d'th' MMM 'at' hh:mm a").format(oldDate)
            }
        } else if (desireFormat.equals("dd MMM, hh:mm a", ignoreCase = true)) {
            val todayDateCal = Calendar.getInstance()
            todayDateCal.time = strDate
            val todayDay = todayDateCal[Calendar.DATE]
            if (todayDay > 10 && todayDay < 19) {
                return SimpleDateFormat("d'th' MMM 'at' hh:mm a").format(oldDate)
            } else if (todayDay % 10 == 1) {
                return SimpleDateFormat("d'st' MMM 'at' hh:mm a").format(oldDate)
            } else if (todayDay % 10 == 2) {
                return SimpleDateFormat("d'nd' MMM 'at' hh:mm a").format(oldDate)
            } else if (todayDay % 10 == 3) {
                return SimpleDateFormat("d'rd' MMM 'at' hh:mm a").format(oldDate)
            } else {
                return SimpleDateFormat("d'th' MMM 'at' hh:mm a").format(oldDate)
            }
        }
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return formattedDate
}


/*------------------------------ Printer Extensions------------------------------*/
fun getBlockText(numberOfCharInLine: Int, textToPrint: String?): String {
    // Centers textToPrint, with one space on each side, in a line of dashes numberOfCharInLine
    // long. Example: width 24 and "TOTAL" give 8 dashes, " TOTAL " and 8 dashes (23 chars), then
    // one more dash at the end for the odd leftover. Text longer than the line gets no dashes, and
    // null prints as " null ".
    val stringBuilder = StringBuilder()
    val stringToPrint = " $textToPrint "
    val stringSize: Int = (numberOfCharInLine - stringToPrint.length) / 2
    for (i in 0 until stringSize) {
        stringBuilder.append("-")
    }
    stringBuilder.append(stringToPrint)
    for (i in 0 until stringSize) {
        stringBuilder.append("-")
    }
    var appendSize: Int = numberOfCharInLine - stringBuilder.length
    if (appendSize > 0) {
        for (i in 0 until appendSize) {
            stringBuilder.append("-")
        }
    }
    return stringBuilder.toString()
}


/**
 * Puts the order's order_type after a label on one line that ends in a newline.
 */
fun orderTypeText(orderDetail: Order): String {
    return "Order Type: " + orderDetail.order_type + "\n"
}


/**
 * Builds up to two address lines: house number and street on the first, city and postcode on the
 * second. Fields rejected by Validators.isNullOrEmpty are skipped, a postcode is only added after
 * a city, and a missing customer gives an empty string. Only the first line ends in a newline.
 */
fun formatAddress(orderDetail: Order): String {
    var address = ""
    val cus = orderDetail.customer
    if (cus != null) {
        if (Validators.isNullOrEmpty(cus.house_no)) {
            if (!Validators.isNullOrEmpty(cus.street)) {
                address = "${cus.street}\n"
            }
        } else {
            address += if (!Validators.isNullOrEmpty(cus.street)) {
                "${cus.house_no} ${cus.street}\n"
            } else {
                "${cus.house_no}\n"
            }
        }
        if (!Validators.isNullOrEmpty(cus.city)) {
            address += cus.city
            if (!Validators.isNullOrEmpty(cus.postcode)) {
                address += " ${cus.postcode}"
            }
        }

    }
    return address
}


/**
 * Chooses a payment label from settingMap by comparing the amount paid with the total. Nothing
 * paid gives unpaid_payment_title, a full or larger amount gives paid_payment_title, and any other
 * positive amount gives partial_payment_title. Custom prints show the title alone in upper case,
 * and other prints prefix it with "Payment Status: ". With isFromCustomPrint a missing key makes
 * !! throw, while the other form prints "null".
 */
fun printPaymentStatus(
    isFromCustomPrint: Boolean, orderDetail: Order, settingMap: HashMap<String, String>
): String {
    var paymentStatus = ""
    if (orderDetail.total_paid == 0.0f) {
        paymentStatus = if (isFromCustomPrint) {
            settingMap["unpaid_payment_title"]!!.uppercase(Locale.getDefault()) + "\n"
        } else {
            "Payment Status: " + settingMap["unpaid_payment_title"] + "\n"
        }
    } else {
        // Counts as paid when both amounts give the same two-decimal text or when the remainder is
        // at most 0.01; the remainder is formatted with Locale.US so toFloat sees a dot. Example:
        // total 12.50 and paid 12.49 leave "0.01", so the order shows as paid; paid 15.00 leaves a
        // negative remainder and also shows as paid.
        if (format(orderDetail.total) == format(orderDetail.total_paid) || String.format(Locale.US, "%.2f", orderDetail.total - orderDetail.total_paid).toFloat() <= 0.01) {
            paymentStatus = if (isFromCustomPrint) {
                settingMap["paid_payment_title"]!!.uppercase(Locale.getDefault()) + "\n"
            } else {
                "Payment Status: " + settingMap["paid_payment_title"] + "\n"
            }
        } else {
            // A negative total_paid matches no branch and leaves the status empty.
            if (orderDetail.total_paid > 0.0f) {
                paymentStatus = if (isFromCustomPrint) {
                    settingMap["partial_payment_title"]!!.uppercase(Locale.getDefault()) + "\n"
                } else {
                    "Payment Status: " + settingMap["partial_payment_title"] + "\n"
                }
            }
        }
    }

    return paymentStatus

}

/**
 * Wraps the customer's address after an "Address : " label into fixed-width lines, 48 characters
 * when widthSize is 0 and 24 otherwise. A part that would overrun the current line first pads that
 * line with spaces to its end and starts a new one; as in calculateNumberOfLines, the limit for
 * line n is n times the width, measured on the whole string. The order must have a customer, since
 * customer!! throws otherwise.
 */
fun formatAddress(orderDetail: Order, widthSize: Int): String {
    val charactersInLine = if (widthSize == 0) {
        48
    } else {
        24
    }
    var newLineCount = 1
    val cus: Customer = orderDetail.customer!!
    var formattedAddress = "Address : "
    if (!Validators.isNullOrEmpty(cus.house_no)) {
        if (("Address :  " + cus.house_no + ",").length > charactersInLine) {
            newLineCount = 2
            for (i in 0 until (charactersInLine - "Address : ".length)) {
                formattedAddress += " "
            }
            formattedAddress += "\n"
        }
        formattedAddress += "${cus.house_no}, "
    }

    if (!Validators.isNullOrEmpty(cus.street)) {
        var totaladresswords = 0
        // Street words are wrapped one at a time; the last word gets ", " to separate it from the
        // city, and the others get one space.
        val addressParts = cus.street!!.split(" ")
        for (addressPart in addressParts) {
            totaladresswords += 1
            if ((formattedAddress + " " + addressPart).length > newLineCount * charactersInLine) {
                for (i in 0 until newLineCount * charactersInLine - formattedAddress.length) {
                    formattedAddress += " "
                }
                newLineCount += 1
                formattedAddress += "\n"
            }
            if (addressParts.size == totaladresswords) {
                formattedAddress += addressPart + ", "
            } else {
                formattedAddress += "$addressPart "
            }
        }
    }

    if (!Validators.isNullOrEmpty(cus.city)) {
        if ((formattedAddress + " " + cus.city + ", ").length > newLineCount * charactersInLine) {
            for (i in 0 until newLineCount * charactersInLine - formattedAddress.length) {
                formattedAddress += " "
            }
            newLineCount += 1
            formattedAddress += "\n"
        }
        formattedAddress += "${cus.city}" + ", "
    }
    if (!Validators.isNullOrEmpty(cus.state)) {
        if ((formattedAddress + " " + cus.state + ", ").length > newLineCount * charactersInLine) {
            for (i in 0 until newLineCount * charactersInLine - formattedAddress.length) {
                formattedAddress += " "
            }
            newLineCount += 1
            formattedAddress += "\n"
        }
        formattedAddress += "${cus.state}, "
    }
    // The postcode ends the address with no trailing comma, and the line count is not raised here
    // because nothing follows it.
    if (!Validators.isNullOrEmpty(cus.postcode)) {
        if ((formattedAddress + " " + cus.postcode + ", ").length > newLineCount * charactersInLine) {
            for (i in 0 until newLineCount * charactersInLine - formattedAddress.length) {
                formattedAddress += " "
            }
            formattedAddress += "\n"
        }
        formattedAddress += cus.postcode
    }

    return formattedAddress
}

/**
 * When the comment contains "parking number:-" in any case, returns the comment's first line,
 * whichever line the marker is on; otherwise returns an empty string. getCommentWithoutNumber
 * returns the remaining lines, so the two split the comment between them.
 */
fun getCommentOnlyNumber(order: Order): String {
    return if (order.comment.toNonNullString().lowercase(Locale.getDefault()).contains("parking number:-")) {
        if (order.comment.toNonNullString().lineSequence().firstOrNull() != null) {
            order.comment.toNonNullString().lineSequence().first()
        } else {
            ""
        }
    } else {
        ""
    }
}

/**
 * Drops the first line only when the marker is present, so a comment without it is returned whole;
 * a one-line comment that has the marker yields an empty string.
 */
fun getCommentWithoutNumber(order: Order): String {
    return if (order.comment.toNonNullString().lowercase(Locale.getDefault()).contains("parking number:-")) {
        order.comment.toNonNullString().lines().drop(1).joinToString("\n")
    } else {
        order.comment.toNonNullString()
    }
}

/**
 * Probes a TCP connection on the IO dispatcher. It returns 1 when connect succeeds within 2000 ms
 * and 0 on any IOException, such as an unknown host, a refused connection or a timeout. A null or
 * blank ip returns 1 without connecting. Other exceptions, such as the IllegalArgumentException
 * that InetSocketAddress throws for a port outside 0..65535, propagate to the caller.
 */
suspend fun checkPrinterIP(ip: String?, port: Int): Int = withContext(Dispatchers.IO) {
    if (ip.isNullOrBlank()) return@withContext 1

    var socket: Socket? = null
    return@withContext try {
        socket = Socket()
        val socketAddress = InetSocketAddress(ip, port)
        socket.connect(socketAddress, 2000) // 2 second timeout
        Log.e("PrinterCheck", "IP Exists")
        1
    } catch (e: IOException) {
        Log.e("PrinterCheck", "Socket error: ${e.message}")
        0
    } finally {
        // The socket is closed on every path, and close errors are ignored so they cannot replace
        // the value already computed in try or catch.
        try {
            socket?.close()
        } catch (_: Exception) {
        }
    }
}


/*-----------------------------END----------------------------------------------*/
fun hideSystemBars(window: Window) {
    // Lets content draw behind the system bars, then hides the status and navigation bars. With
    // the transient behavior a swipe from the edge shows them briefly, and they hide again by
    // themselves. enterImmersive below performs the same steps.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    val controller = WindowInsetsControllerCompat(window, window.decorView)
    controller.hide(WindowInsetsCompat.Type.systemBars())
    controller.systemBarsBehavior =
        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

/**
 * Restores window insets fitting and shows the system bars again, undoing hideSystemBars;
 * exitImmersive does the same two steps in reverse order.
 */
fun showSystemBars(window: Window) {
    WindowCompat.setDecorFitsSystemWindows(window, true)
    WindowInsetsControllerCompat(window, window.decorView)
        .show(WindowInsetsCompat.Type.systemBars())
}

fun enterImmersive(window: Window) {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    val controller = WindowInsetsControllerCompat(window, window.decorView)
    controller.hide(WindowInsetsCompat.Type.systemBars())
    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

fun exitImmersive(window: Window) {
    val controller = WindowInsetsControllerCompat(window, window.decorView)
    controller.show(WindowInsetsCompat.Type.systemBars())
    WindowCompat.setDecorFitsSystemWindows(window, true)
}

/**
 * Returns the receiver unless it is null or blank, in which case default is returned.
 */
fun String?.colorCodeOrDefault(default: String): String {
    return this?.takeIf { it.isNotBlank() } ?: default
}
/**
 * Parses "#RGB" or "#RRGGBB" hex into an opaque Compose Color, and the # is optional. Null, empty
 * text, a length other than 3 or 6, or non-hex digits all fall back to parsing defaultColor the
 * same way.
 */
fun String?.toComposeColor(defaultColor: String = "#E41332"): Color {
    Log.e("TAG", "toComposeColor: $this", )
    val rawHex = this?.removePrefix("#")?.trim() ?: ""
    if (rawHex.isEmpty()) return defaultColor.toComposeColor(defaultColor)

    if (rawHex.length != 3 && rawHex.length != 6) return defaultColor.toComposeColor(defaultColor)

    // The short form doubles each digit, so "0a8" becomes "00aa88".
    val expandedHex = if (rawHex.length == 3) {
        rawHex.map { "$it$it" }.joinToString("")
    } else {
        rawHex
    }

    return try {
        // Six hex digits fit in an Int, and OR-ing in 0xFF000000 sets full alpha: "00aa88" becomes
        // 0xFF00AA88.
        Color(expandedHex.toInt(16) or 0xFF000000.toInt())
    } catch (e: Exception) {
        defaultColor.toComposeColor(defaultColor)
    }
}

/**
 * Builds a Coil request for MyApplication.ourInstance.businessLogo with memory and disk caching
 * enabled and a crossfade, so screens can reuse a logo that is already loaded. The logo value is
 * read when the request is built.
 */
fun businessLogoUrl(context: Context): ImageRequest {
    return ImageRequest.Builder(context)
        .data(MyApplication.ourInstance.businessLogo)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
        .crossfade(true)
        .build()
}
